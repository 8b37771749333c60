/*
 * Shows a modal dialog chosen by a ProcessDialogStatus value: Dismiss shows nothing, Processing
 * shows a loading dialog the user cannot close, and Message shows an alert with an OK button. The
 * loading dialog centres a star-shaped box that spins with a loading indicator inside it.
 * outlineVariant blends a translucent theme colour over a background to colour the star's border.
 */
package renrevik.common.basic.widget

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

val DialogBoxSize = 84.dp
/**
 * Side length of the spinning star box; the indicator inside is sized at this divided by 1.4,
 * about 45.7 dp.
 */
private val LoadingBoxSize = 64.dp

@Composable
fun ProcessDialog(status: ProcessDialogStatus, onDismiss: () -> Unit) {
    when (status) {
        // Emits nothing, so any dialog shown for an earlier status leaves composition when status
        // becomes Dismiss.
        ProcessDialogStatus.Dismiss -> {
        }

        ProcessDialogStatus.Processing -> {
            ProcessLoadingDialog()
        }

        is ProcessDialogStatus.Message -> {
            // Both the outside-tap request and the OK button call onDismiss; the alert stays on
            // screen until the caller changes status.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) {
                        Text("OK")
                    }
                },
                text = {
                    Text(status.msg)
                }
            )
        }
    }
}


/**
 * compositeOver gives a result with the alpha of onTopOf, so an opaque onTopOf gives an opaque
 * colour that hides whatever is drawn beneath.
 */
fun ColorScheme.outlineVariant(alpha: Float = 0.3f, onTopOf: Color = surfaceContainer): Color {
    // 0.3 gives onSecondaryContainer at 30% opacity blended over onTopOf.
    return onSecondaryContainer.copy(alpha).compositeOver(onTopOf)
}

// LoadingIndicator is one of the Expressive components.
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun BoxScope.ProcessLoading() {
    val transition = rememberInfiniteTransition("ProcessLoading")

    // Keyframes with only a duration ease linearly, so angle runs from 0 to 360 over 3000 ms and
    // then restarts at 0, which looks the same as 360.
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3000
            },
        ), label = "loading"
    )

    Box(
        modifier = Modifier
            .size(LoadingBoxSize)
            .aspectRatio(1.0f)
            .rotate(-angle)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest, materialStarShape)
            .border(
                2.dp,
                MaterialTheme.colorScheme.outlineVariant(0.1f, MaterialTheme.colorScheme.surfaceContainerHighest),
                materialStarShape
            )
            .align(Alignment.Center)
    ) {
        // The indicator rotates by -angle again inside a box already rotated by -angle, so on
        // screen it turns twice as fast, a full turn every 1500 ms.
        LoadingIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .rotate(-angle)
                .size(LoadingBoxSize / 1.4f)
        )
    }
}

@Composable
fun ProcessLoadingDialog() {
    // The empty callback ignores back presses and outside taps, so the dialog closes only when
    // status leaves Processing.
    Dialog(onDismissRequest = {}) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ProcessLoading()
        }
    }
}
