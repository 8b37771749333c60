/*
 * Loads one tip recipe from JSON in the app's bundled assets and exposes it as Compose state.
 * rememberTipState creates a TipState once for its place in composition. The remembered override
 * does the load and writes the decoded TipRecipe into tipRecipe.
 */
package renrevik.guide.cooking.tips.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import renrevik.common.basic.logger.RenrevikLogger
import renrevik.common.basic.model.BasicRememberObserver
import renrevik.guide.cooking.tips.model.TipRecipe

class TipState(
    private val context: Context,
    private val path: String
) : BasicRememberObserver() {
    private val logger = RenrevikLogger.logger { }

    /**
     * Compose-observable; stays null until decoding succeeds, and stays null if it fails.
     */
    var tipRecipe by mutableStateOf<TipRecipe?>(null)

    override suspend fun remembered() {
        // One-value flow: map opens tips/<path>, decodes it and closes the stream; catch logs any
        // open or parse error, so nothing is assigned.
        flow {
            emit(path)
        }.map { path ->
            // Decode the tip recipe from the bundled assets
            context.assets.open("tips/$path").use { Json.decodeFromStream<TipRecipe>(it) }
        }.catch { e ->
            logger.error { e.stackTraceToString() }
        }.collectLatest { value ->
            tipRecipe = value
        }
    }
}

@Composable
fun rememberTipState(path: String): TipState {
    val context = LocalContext.current
    // path is not a remember key, so a later call here with a different path keeps the first
    // state.
    return remember { TipState(context, path) }
}
