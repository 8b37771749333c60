/*
 * Registers with AndroidX App Startup so CookingTrialManager starts collecting trial flags at app
 * launch, with no prerequisite initializers.
 */
package renrevik.guide.cooking

import android.content.Context
import androidx.startup.Initializer

@Suppress("unused")
class CookingTrialManagerInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        CookingTrialManager.initial(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
