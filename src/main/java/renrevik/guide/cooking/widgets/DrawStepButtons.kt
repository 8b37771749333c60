/*
 * Renders the main draw button from the shared drawStep state: IDLE and RESULT each show an
 * enabled button that passes every constructor value to startDraw, while SPINNING and LANDING show
 * a disabled one. Because drawStep is a MutableState read during composition, changes made to it
 * elsewhere redraw the button.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import renrevik.guide.cooking.utils.Recipe

/** 主按钮状态机：IDLE 与 RESULT 时点击开始抽取；滚动中禁用。 */
class DrawStepButtons(
    private val recipes: List<Recipe>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val drawStep: MutableState<DrawStep>,
    private val pickerHeightPx: Float,
    private val itemHeightPx: Float,
    private val selectedRecipe: MutableState<Recipe?>
) {
    @Composable
    operator fun invoke() {
        // Only the label differs between the IDLE and RESULT branches; their clicks run the same
        // startDraw call.
        when (drawStep.value) {
            DrawStep.IDLE -> {
                Button(onClick = {
                    startDraw(
                        recipes = recipes,
                        coroutineScope = coroutineScope,
                        listState = listState,
                        pickerHeightPx = pickerHeightPx,
                        itemHeightPx = itemHeightPx,
                        drawStep = drawStep,
                        selectedRecipe = selectedRecipe
                    )
                }) {
                    // Label reads "Start draw".
                    Text("开始抽取")
                }
            }

            DrawStep.RESULT -> {
                Button(onClick = {
                    startDraw(
                        recipes = recipes,
                        coroutineScope = coroutineScope,
                        listState = listState,
                        pickerHeightPx = pickerHeightPx,
                        itemHeightPx = itemHeightPx,
                        drawStep = drawStep,
                        selectedRecipe = selectedRecipe
                    )
                }) {
                    // "Once more": the same call starts a new draw from the result screen.
                    Text("再来一次")
                }
            }

            DrawStep.SPINNING, DrawStep.LANDING -> {
                // Disabled with an empty handler, so taps during SPINNING or LANDING cannot start
                // a second draw.
                Button(onClick = { }, enabled = false) {
                    Text("滚动中...")
                }
            }
        }
    }
}
