/*
 * Feedback form with a multi-line field, an optional status line and a submit button. Blank or
 * whitespace-only text only sets the prompt message. Otherwise AccountStandIn.sendFeedback runs in
 * the screen's coroutine scope. After it returns, the field is cleared and a thank-you message
 * replaces any earlier one.
 */
package renrevik.common.fundamental.ui.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import renrevik.common.basic.widget.RenrevikTopBar
import stubs.account.AccountStandIn

@Composable
fun FeedbackScreen(back: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var text by remember { mutableStateOf("") }
    // Empty means no status line is shown; the same variable holds both the prompt and the thanks.
    var message by remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "意见反馈", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // minLines = 4 keeps room for four lines even when the field is empty, and the field
            // still grows for longer text.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("反馈内容") },
                minLines = 4,
            )

            if (message.isNotEmpty()) {
                Text(message)
            }

            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    if (text.isBlank()) {
                        // isBlank treats "   " as empty, so whitespace alone is refused without
                        // calling the service.
                        message = "请输入反馈内容"
                    } else {
                        // The send runs in the screen's scope, which is cancelled if the screen
                        // leaves composition before the send finishes.
                        scope.launch {
                            AccountStandIn.sendFeedback(context, text)
                            // Clearing the field keeps the same text from being sent twice.
                            text = ""
                            message = "感谢您的反馈"
                        }
                    }
                },
            ) {
                Text("提交")
            }
        }
    }
}
