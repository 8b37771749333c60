/*
 * Start screen that hides the system bars and draws an empty full-size box while
 * rememberSplashState, given toHome as its navigation, decides what happens next. While
 * showPrivacyHint is true, an alert that cannot be dismissed asks for agreement. Two link buttons
 * pass string resource ids for the two texts to toPrivacy. Agreeing calls state.agree, and
 * rejecting finishes the hosting activity.
 */
package renrevik.common.fundamental.ui.splash

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import renrevik.common.basic.effects.HideSystemBarsEffect
import renrevik.common.fundamental.R
import renrevik.common.fundamental.ui.privacy.PrivacyHintAgreeLabel
import renrevik.common.fundamental.ui.privacy.PrivacyHintRejectLabel
import renrevik.common.fundamental.ui.splash.state.rememberSplashState

/**
 * Full-screen start page. On the first run it asks for agreement to the privacy policy and the user
 * agreement; later runs go straight Home.
 */
@Composable
fun SplashScreen(
    toHome: () -> Unit,
    toPrivacy: (Int) -> Unit,
) {
    HideSystemBarsEffect()
    val state = rememberSplashState(navigateToHome = toHome)
    // LocalActivity is nullable, so the reject button uses a safe call and does nothing when no
    // activity hosts this composable.
    val activity = LocalActivity.current

    Box(modifier = Modifier.fillMaxSize())

    if (state.showPrivacyHint) {
        // Back and outside taps are ignored: only agreeing or rejecting leaves the hint.
        AlertDialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            title = { Text("隐私政策提示") },
            text = {
                Column {
                    Text(
                        text = "感谢使用本应用。请阅读并同意《隐私政策》和《用户协议》，了解我们如何收集、使用和保护你的信息。",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Row {
                        // toPrivacy receives a string resource id, not the text itself:
                        // R.string.privacy_text here and R.string.user_text on the next button.
                        TextButton(onClick = { toPrivacy(R.string.privacy_text) }) {
                            Text("《隐私政策》")
                        }
                        TextButton(onClick = { toPrivacy(R.string.user_text) }) {
                            Text("《用户协议》")
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = state::agree) {
                    // The label takes the button's RowScope as this, so it is laid out inside the
                    // button's row.
                    PrivacyHintAgreeLabel(this)
                }
            },
            // Rejecting closes the app without storing anything, so the hint shows again next run.
            dismissButton = {
                TextButton(onClick = { activity?.finish() }) {
                    PrivacyHintRejectLabel(this)
                }
            },
        )
    }
}
