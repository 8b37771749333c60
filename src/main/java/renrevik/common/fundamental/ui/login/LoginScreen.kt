/*
 * Full-screen phone login made of AccountFields with the agreement links, a login button and a
 * link to registration. The button runs the state's login in the screen's coroutine scope and goes
 * to Home only on a true result. A false result leaves the user on this screen with whatever
 * message the state set.
 */
package renrevik.common.fundamental.ui.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.fundamental.ui.login.state.rememberLoginState

@Composable
fun LoginScreen(
    back: () -> Unit,
    toHome: () -> Unit,
    toRegister: () -> Unit,
    toPrivacy: (Int) -> Unit,
) {
    // This state is separate from FakeLoginDialog's and is kept only while this screen is
    // composed.
    val state = rememberLoginState()
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "手机号登录", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AccountFields(state = state, toPrivacy = toPrivacy)

            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        // toHome comes from the caller, so the caller decides whether Login stays
                        // on the back stack.
                        if (state.login()) toHome()
                    }
                },
            ) {
                Text("登录")
            }

            TextButton(onClick = toRegister) {
                Text("没有账号？去注册")
            }
        }
    }
}
