package renrevik.guide.cooking.cook.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberCookState(path: String): CookState {
    val context = LocalContext.current
    // remember has no key, so a later different path keeps the first CookState; it also does not
    // survive configuration changes.
    return remember { CookState(context, path) }
}
