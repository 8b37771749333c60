package renrevik.guide.cooking.widgets

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Holds shared state holders; the buttons write to them directly, so every caller watching these
 * states sees the change.
 */
class CountdownTimerDialogContent(
    private val onDismissRequest: () -> Unit,
    private val countdownFinished: MutableState<Boolean>,
    private val resetToSelectionState: () -> Unit,
    private val isCountingDown: MutableState<Boolean>,
    private val selectedMinutes: MutableIntState,
    private val selectedSeconds: MutableIntState,
    private val initialCountdownMillis: MutableLongState,
    private val remainingTimeMillis: MutableLongState,
) {
    @Composable
    operator fun invoke() {
        val finished = countdownFinished.value
        // Exactly one button shows, chosen by state: finished gives OK, counting gives Cancel,
        // otherwise Start.
        if (finished) {
            Button(
                onClick =
                    remember(onDismissRequest) {
                        {
                            // Resets before dismissing so the dialog reopens on the selection
                            // screen, not the finished screen.
                            resetToSelectionState()
                            onDismissRequest()
                        }
                    },
            ) {
                Text("OK")
            }
        } else {
            if (isCountingDown.value) {
                Button(
                    onClick =
                        remember {
                            {
                                resetToSelectionState()
                            }
                        },
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                        ),
                ) {
                    Text("Cancelar")
                }
            } else {
                Button(
                    onClick =
                        remember {
                            {
                                // The lambda is remembered once but reads the state holders when
                                // clicked, so it uses the current selection. Example: 2 min 30 s
                                // gives 150 s, which is 150000 ms.
                                val totalSeconds = selectedMinutes.intValue * 60 + selectedSeconds.intValue
                                // The Long multiplier keeps the millisecond value out of Int
                                // arithmetic.
                                val initialMillis = totalSeconds * 1000L

                                if (initialMillis > 0) {
                                    initialCountdownMillis.longValue = initialMillis
                                    remainingTimeMillis.longValue = initialMillis
                                    isCountingDown.value = true
                                    countdownFinished.value = false
                                } else {
                                    initialCountdownMillis.longValue = 0L
                                    remainingTimeMillis.longValue = 0L
                                    isCountingDown.value = false
                                    countdownFinished.value = true
                                }
                            }
                        },
                ) {
                    Text("Start")
                }
            }
        }
    }
}
