/*
 * Dialog-style login card that reuses AccountFields without the agreement row. The login button
 * runs the state's login in a coroutine and calls back only when login returns true. On false the
 * card stays open so the state's message can be read. The cancel button calls back at once.
 */
package renrevik.common.fundamental.ui.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import renrevik.common.fundamental.ui.login.state.rememberFakeLoginState

/**
 * Login drawn over the current screen: the dialog closes through back once signed in, so the
 * screen below stays where it was.
 */
@Composable
fun FakeLoginDialog(back: () -> Unit) {
    val state = rememberFakeLoginState()
    // This scope is tied to the card's composition, so a login still running stops when the card
    // is removed.
    val scope = rememberCoroutineScope()

    Card {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "登录", style = MaterialTheme.typography.titleLarge)

            AccountFields(state = state, toPrivacy = null)

            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        if (state.login()) back()
                    }
                },
            ) {
                Text("登录")
            }

            TextButton(modifier = Modifier.fillMaxWidth(), onClick = back) {
                Text("取消")
            }
        }
    }
}
