/*
 * Composes a card for reporting content: a multi-line field keeps the report text in remembered
 * state, and a submit button checks it before anything is sent. Blank input sets an error message
 * shown under the field and sends nothing. Otherwise a coroutine passes the text and the current
 * context to AccountStandIn.sendReport and then calls back, which the caller uses to close the
 * dialog. Cancel calls back at once without sending.
 */
package renrevik.common.fundamental.ui.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import stubs.account.AccountStandIn

/**
 * Sends a report of unwanted content; the dialog closes once it is sent.
 */
@Composable
fun ReportDialog(back: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var text by remember { mutableStateOf("") }
    // An empty message hides the error line. Only a blank submit sets it, and isBlank also counts
    // whitespace-only text as blank, so submitting "   " shows the prompt.
    var message by remember { mutableStateOf("") }

    Card {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = "举报", style = MaterialTheme.typography.titleLarge)

            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("举报内容") },
                minLines = 3,
            )

            if (message.isNotEmpty()) {
                Text(text = message, color = MaterialTheme.colorScheme.error)
            }

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = back) {
                    Text("取消")
                }
                TextButton(
                    onClick = {
                        if (text.isBlank()) {
                            message = "请输入举报内容"
                        } else {
                            // back runs only after sendReport returns, so the dialog stays open
                            // while the report is being sent.
                            scope.launch {
                                AccountStandIn.sendReport(context, text)
                                back()
                            }
                        }
                    },
                ) {
                    Text("提交")
                }
            }
        }
    }
}
