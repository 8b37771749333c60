/*
 * Builds the step dialog button's label from the step's done state.
 */
package renrevik.guide.cooking.cook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import renrevik.guide.cooking.cook.state.StepDialogStatus

/**
 * Callers must pass a Show status, since other variants fail the cast.
 */
fun StepDialogButtonLambda(status: StepDialogStatus): @Composable RowScope.() -> Unit = {
    Text(text = if ((status as StepDialogStatus.Show).stepStatus.isDone) "取消完成" else "完成步骤")
}
