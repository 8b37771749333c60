/*
 * Picks the result button's text from drawStep: "Let's make this one!" in RESULT and "Close" in
 * any other step; it must be called inside a RowScope.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** 结果按钮文案：用 value 改变动态展示文字。 */
class ResultButtonLabel(
    private val drawStep: MutableState<DrawStep>
) {
    @Composable
    fun RowScope.Content() {
        Text(text = if (drawStep.value == DrawStep.RESULT) "就做它了！" else "关闭")
    }
}
