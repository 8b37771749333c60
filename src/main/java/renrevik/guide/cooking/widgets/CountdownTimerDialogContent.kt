/*
 * Drives a countdown dialog from state the caller passes in: the class renders the action button,
 * and the private composable renders the body above it. Both pick one of three phases in the same
 * order: finished first, then counting down, else time selection. Start writes the chosen time
 * into both millisecond states and sets the phase flags, while Cancel and OK go back through
 * resetToSelectionState, and OK also closes the dialog. Nothing here lowers remainingTimeMillis;
 * it is only set when Start is pressed.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Holds the caller's state objects by reference, so every write made in a button handler is seen
 * wherever that state is observed.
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
        // Finished is tested before counting down, so if both flags are true the OK button is
        // shown.
        if (countdownFinished.value) {
            // This remember is keyed on onDismissRequest, so a new dismiss callback gives a new
            // click lambda; the other two buttons remember their lambdas without keys.
            Button(
                onClick =
                    remember(onDismissRequest) {
                        {
                            // State is reset before onDismissRequest runs, so the caller already
                            // sees the selection state when it handles the dismissal.
                            resetToSelectionState()
                            onDismissRequest()
                        }
                    },
            ) {
                Text("OK")
            }
        } else {
            if (isCountingDown.value) {
                // Cancel only resets and never calls onDismissRequest, so the dialog stays open.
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
                                // Example: 2 min and 30 s give 150 s. The pickers cap each value
                                // at 59, so the total is at most 59*60+59 = 3599 s, well within
                                // Int.
                                val totalSeconds = selectedMinutes.intValue * 60 + selectedSeconds.intValue
                                // Multiplying by a Long literal makes the result a Long, so 150 s
                                // becomes 150000 ms.
                                val initialMillis = totalSeconds * 1000L

                                // Initial and remaining get the same value so the display starts
                                // at the full time, for example 150000 ms shows 02:30. A 00:00
                                // selection skips counting and goes straight to the finished phase
                                // with OK shown.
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

/**
 * Renders the dialog body for the same three phases from plain values. Picker changes are reported
 * through the two callbacks rather than written to state here.
 */
@Composable
private fun CountdownTimerDialogContent(
    isCountingDown: Boolean,
    remainingTimeMillis: Long,
    countdownFinished: Boolean,
    selectedMinutes: Int,
    selectedSeconds: Int,
    onMinutesChanged: (Int) -> Unit,
    onSecondsChanged: (Int) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        when {
            countdownFinished -> {
                Text(
                    "计时已结束。",
                    fontSize = 18.sp,
                    modifier = Modifier.padding(vertical = 16.dp),
                    textAlign = TextAlign.Center
                )
            }
            isCountingDown -> {
                // Whole seconds are taken first, so part-seconds are dropped: 125400 ms is 125 s,
                // shown as 02:05, and anything under 1000 ms shows 00:00.
                val remMin = ((remainingTimeMillis / 1000) / 60).toInt()
                val remSec = ((remainingTimeMillis / 1000) % 60).toInt()
                Text(
                    String.format(Locale.getDefault(), "%02d:%02d", remMin, remSec),
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp)
                )
            }
            else -> {
                // Not counting down: show pickers
                val pickerItemHeight = 40.dp
                val pickerVisibleCount = 3
                val pickerWidth = 70.dp
                val separatorSpacing = 4 // Spacing around the ":" separator

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Minutes Picker
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "分钟",
                            style = MaterialTheme.typography.labelMedium,
                            modifier = Modifier.padding(bottom = 4.dp)
                        )
                        // Both pickers allow only 0..59, so the longest time that can be chosen is
                        // 59:59.
                        LazyColumnNumberPicker(
                            range = 0..59,
                            value = selectedMinutes,
                            onValueChange = onMinutesChanged,
                            itemHeight = pickerItemHeight,
                            visibleItems = pickerVisibleCount,
                            modifier = Modifier.width(pickerWidth)
                        )
                    }

                    Text(
                        ":",
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(horizontal = separatorSpacing.dp)
                            .align(Alignment.CenterVertically)
                    )

                    // Seconds Picker
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "秒钟",
                            style = MaterialTheme.typography.labelMedium,
                            modifier = Modifier.padding(bottom = 4.dp)
                        )
                        LazyColumnNumberPicker(
                            range = 0..59,
                            value = selectedSeconds,
                            onValueChange = onSecondsChanged,
                            itemHeight = pickerItemHeight,
                            visibleItems = pickerVisibleCount,
                            modifier = Modifier.width(pickerWidth)
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Echoes the current picker values, zero-padded the same way as the running
                // display.
                Text(
                    "设定时间: ${String.format(Locale.getDefault(), "%02d:%02d", selectedMinutes, selectedSeconds)}",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
