package renrevik.common.fundamental.ui.splash.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberSplashState(
    navigateToHome: () -> Unit,
): SplashState {
    val context = LocalContext.current
    // Keyless remember: built once; later context or navigateToHome values never reach
    // SplashState.
    return remember {
        SplashState(
            context,
            navigateToHome,
        )
    }
}
