package renrevik.common.fundamental.ui.login.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberFakeLoginState(): FakeLoginState {
    val context: Context = LocalContext.current
    // Keyless remember builds this once, so a later LocalContext change is ignored.
    return remember { FakeLoginState(context) }
}

/**
 * FakeLogin is Login's sign-in in a dialog over the current screen. The dialog can open no
 * agreement text, so it shows no agreement box and the agreement counts as given.
 */
class FakeLoginState(context: Context) : LoginState(context) {
    init {
        agreed = true
    }
}
