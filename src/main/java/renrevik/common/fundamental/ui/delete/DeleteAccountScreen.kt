/*
 * Account deletion page with a two-step flow. The red button only sets confirming, which brings up
 * an AlertDialog. Only that dialog's confirm button calls AccountStandIn.deleteAccount, in a
 * coroutine tied to this screen, and then calls toHome. Dismissing the dialog with the cancel
 * button or by a request from outside only clears confirming and leaves the account as it was.
 */
package renrevik.common.fundamental.ui.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import renrevik.common.basic.widget.RenrevikTopBar
import stubs.account.AccountStandIn

/**
 * Deletes the logged-in account after a confirmation, which also logs out, then goes Home.
 */
@Composable
fun DeleteAccountScreen(
    back: () -> Unit,
    toHome: () -> Unit,
) {
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, and that also stops a deletion
    // still in progress.
    val scope = rememberCoroutineScope()
    // Plain remember, so recreating the screen, for example on rotation, closes the dialog.
    var confirming by remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "注销账号", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("注销后，账号及其数据将被删除且无法恢复。")

            // The error container colour marks the action as destructive; tapping the button
            // deletes nothing yet.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { confirming = true },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                Text("申请注销")
            }
        }
    }

    // Placed outside the Scaffold; the dialog exists only while confirming is true.
    if (confirming) {
        // onDismissRequest covers the back press and taps outside the dialog.
        AlertDialog(
            onDismissRequest = { confirming = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            AccountStandIn.deleteAccount(context)
                            // toHome runs only after deleteAccount has returned.
                            toHome()
                        }
                    },
                ) {
                    Text("确定注销")
                }
            },
            dismissButton = {
                TextButton(onClick = { confirming = false }) {
                    Text("取消")
                }
            },
            text = {
                Text("确定要注销当前账号吗？")
            },
        )
    }
}
