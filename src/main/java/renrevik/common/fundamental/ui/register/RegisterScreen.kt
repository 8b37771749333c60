/*
 * Composes the registration page: a top bar whose navigate-up calls back, the account fields
 * shared with Login, and a register button. The fields are bound to rememberLoginState, so this
 * page keeps the same form state and checks as Login, and AccountFields receives toPrivacy so its
 * links can open the policy texts. Pressing the button runs state.register() in a coroutine and
 * calls toHome only when it returns true, so a failed registration leaves the user on this page.
 */
package renrevik.common.fundamental.ui.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.fundamental.ui.login.AccountFields
import renrevik.common.fundamental.ui.login.state.rememberLoginState

/**
 * Registers the account with the sign-in stand-in and signs the new user in.
 */
@Composable
fun RegisterScreen(
    back: () -> Unit,
    toHome: () -> Unit,
    toPrivacy: (Int) -> Unit,
) {
    // Register fills the same form as Login.
    val state = rememberLoginState()
    // The scope belongs to this composition, so a register call still running when the page leaves
    // composition is cancelled and never reaches toHome.
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "注册账号", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
        ) {
            AccountFields(state = state, toPrivacy = toPrivacy)

            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        if (state.register()) toHome()
                    }
                },
            ) {
                Text("注册")
            }
        }
    }
}
