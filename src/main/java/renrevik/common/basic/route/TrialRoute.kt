/*
 * Lets navigation ask a route whether its one free opening remains and then record that opening as
 * used.
 */
package renrevik.common.basic.route

import android.content.Context

/**
 * A route that may be opened once as a trial before payment is asked for.
 */
interface TrialRoute {
    val name: String

    /**
     * Names the stored flag that records the used trial.
     */
    val preferencesKeyName: String

    fun hasTrial(): Boolean

    fun trialed(context: Context)
}
