@file:JvmName("TipStateKt")

package renrevik.guide.cooking.tips.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberTipState(path: String): TipState {
    val context = LocalContext.current
    // remember has no keys, so a later path or context keeps the first TipState.
    return remember { TipState(context, path) }
}
