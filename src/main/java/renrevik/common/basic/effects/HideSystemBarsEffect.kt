/*
 * Hides the status and navigation bars while the calling composable is in the composition and
 * shows them again once it leaves, letting a swipe reveal them for a moment.
 */
package renrevik.common.basic.effects

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun HideSystemBarsEffect() {
    val view = LocalView.current
    val activity = LocalActivity.current

    // Without an activity there is no window, so the effect returns early and changes nothing.
    val window = activity?.window ?: return

    // The Unit key runs this once when the composable enters the composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowCompat.getInsetsController(window, view)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        onDispose {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
