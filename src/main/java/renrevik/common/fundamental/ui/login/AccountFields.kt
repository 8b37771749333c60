/*
 * Shared form body for the login screens, bound directly to a LoginState. Each field writes its
 * input into the state's properties and shows what the state holds, so the caller only has to call
 * login on the state afterwards. LoginScreen passes a toPrivacy callback to get the agreement row.
 * FakeLoginDialog passes null and gets only the fields and the message. Nothing here checks the
 * input; the message comes from the state.
 */
package renrevik.common.fundamental.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import renrevik.common.fundamental.R
import renrevik.common.fundamental.ui.login.state.LoginState
import renrevik.common.fundamental.widget.RenrevikCheckBox

/**
 * Phone number, password, the agreement box with its links (left out when toPrivacy is null), and
 * the refusal message of state.
 */
@Composable
fun AccountFields(
    state: LoginState,
    toPrivacy: ((Int) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // KeyboardType.Phone only chooses the keyboard that is offered; any text, such as pasted
        // letters, still reaches state.phone.
        OutlinedTextField(
            value = state.phone,
            onValueChange = { state.phone = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("手机号") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )

        // PasswordVisualTransformation masks the characters on screen only; state.password holds
        // the plain text.
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.password = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("密码") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )

        // With toPrivacy null, the whole row is left out, checkbox included, so state.agreed keeps
        // whatever value it had. FlowRow moves the links onto a new line on narrow screens.
        if (toPrivacy != null) FlowRow(itemVerticalAlignment = Alignment.CenterVertically) {
            // RenrevikCheckBox has no size or label of its own, and its unticked white border
            // needs a fill to show on a light screen.
            RenrevikCheckBox(
                checked = state.agreed,
                onCheckedChange = { state.agreed = it },
                modifier = Modifier
                    .size(18.dp)
                    .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(2.dp))
                    .semantics { contentDescription = "同意协议" },
            )
            Text(modifier = Modifier.padding(start = 4.dp), text = "我已阅读并同意")
            // Each link passes the resource id of its agreement text, the value that
            // BasicRoutes.Privacy takes.
            TextButton(onClick = { toPrivacy(R.string.user_text) }) {
                Text("《用户协议》")
            }
            TextButton(onClick = { toPrivacy(R.string.privacy_text) }) {
                Text("《隐私政策》")
            }
        }

        // An empty message hides the line, and any non-empty message is shown in the error colour.
        if (state.message.isNotEmpty()) {
            Text(text = state.message, color = MaterialTheme.colorScheme.error)
        }
    }
}
