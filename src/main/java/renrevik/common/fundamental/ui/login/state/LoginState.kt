package renrevik.common.fundamental.ui.login.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberLoginState(): LoginState {
    val context: Context = LocalContext.current
    // Built once per composition, so later LocalContext values never reach it.
    return remember { LoginState(context) }
}
