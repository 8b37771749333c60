/*
 * Keeps per-route trial flags. initial mirrors boolean DataStore preferences into an in-memory
 * map, hasTrial reads that map, and trialed writes true back to the store. Reads are only as fresh
 * as the last collected emission, so hasTrial returns true before the first emission and for keys
 * outside keyList.
 */
package renrevik.guide.cooking

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import renrevik.common.basic.logger.RenrevikLogger

object CookingTrialManager: CoroutineScope {

    private val logger = RenrevikLogger.logger {}

    /**
     * SupervisorJob stops one failed launch from cancelling the others; the handler only logs the
     * stack trace.
     */
    override val coroutineContext = SupervisorJob() +
            Dispatchers.Default +
            CoroutineExceptionHandler { _, ex -> logger.error { ex.stackTraceToString() } }

    private val keyList = listOf("cooking_cook", "cooking_tip")
    private val trialMap = mutableMapOf<String, Boolean>()

    fun initial(context: Context) {
        launch {
            context.cookingTrialDataStore.data.collectLatest {
                keyList.forEach { key ->
                    trialMap.put(key, it[booleanPreferencesKey(key)] ?: false)
                }
            }
        }
    }

    /**
     * A missing or false flag means the trial is still available, so this returns true.
     */
    fun hasTrial(route: CookingRoutes) = !trialMap.getOrDefault(route.preferencesKeyName, false)

    fun trialed(context: Context, route: CookingRoutes) {
        launch {
            context.cookingTrialDataStore.edit {
                it[booleanPreferencesKey(route.preferencesKeyName)] = true
            }
        }
    }
}
