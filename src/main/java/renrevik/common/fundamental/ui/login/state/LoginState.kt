package renrevik.common.fundamental.ui.login.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import stubs.account.AccountStandIn

@Composable
fun rememberLoginState(): LoginState {
    val context: Context = LocalContext.current
    // Built once per composition, so later LocalContext values never reach it.
    return remember { LoginState(context) }
}

/**
 * The account form of Login, Register and FakeLogin; a request is refused with message set when
 * the agreement is unticked, a field is empty or the stand-in turns it down.
 */
open class LoginState(private val context: Context) {
    var phone by mutableStateOf("")
    var password by mutableStateOf("")
    var agreed by mutableStateOf(false)
    var message by mutableStateOf("")

    suspend fun login(): Boolean = send { AccountStandIn.login(context, phone, password) }

    // Registering signs the new user in.
    suspend fun register(): Boolean = send {
        AccountStandIn.register(context, phone, password)
        AccountStandIn.login(context, phone, password)
    }

    private suspend fun send(request: suspend () -> Boolean): Boolean {
        message = when {
            !agreed -> "请先阅读并同意用户协议和隐私政策"
            phone.isEmpty() || password.isEmpty() -> "请输入手机号和密码"
            // The request runs only once both checks pass.
            request() -> return true
            else -> "手机号或密码错误"
        }
        return false
    }
}
