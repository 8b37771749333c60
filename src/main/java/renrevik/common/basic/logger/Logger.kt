/*
 * Sends error messages to the Android log under the one tag each Logger is built with.
 */
package renrevik.common.basic.logger

import android.util.Log

class Logger(private val tag: String) {
    // The message is built only when the error is logged.
    fun error(message: () -> String) {
        Log.e(tag, message())
    }
}
