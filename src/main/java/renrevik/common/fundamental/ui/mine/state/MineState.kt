package renrevik.common.fundamental.ui.mine.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberMineState(): MineState {
    val context: Context = LocalContext.current
    // Keyless remember keeps the first context for as long as this stays composed.
    return remember { MineState(context) }
}
