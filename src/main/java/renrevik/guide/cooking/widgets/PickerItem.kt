/*
 * Draws one row of a scrolling number picker and shrinks and fades it by its distance from the
 * picker's vertical centre. The row text comes from paddedItems at the given index. The effect is
 * worked out from listState's current layout inside a graphics layer, using itemHeightPx and
 * pickerHeightPx that the caller supplies in pixels.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle

class PickerItem(
    private val paddedItems: List<String>,
    private val itemHeight: androidx.compose.ui.unit.Dp,
    private val listState: LazyListState,
    private val itemHeightPx: Float,
    private val pickerHeightPx: Float,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke(index: Int) {
        // index addresses paddedItems directly, so an index outside the list throws.
        val item = paddedItems[index]

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .graphicsLayer {
                        // Layout info is read inside the graphicsLayer block, so scroll changes
                        // redo only this layer work rather than recomposing the row.
                        val itemInfo =
                            listState.layoutInfo.visibleItemsInfo
                                .firstOrNull { it.index == index }

                        // A row that is not among the visible items is treated as sitting at
                        // offset 0, the top of the viewport.
                        val itemTop = itemInfo?.offset ?: 0
                        val itemCenter = itemTop + itemHeightPx / 2f

                        val viewportCenter = pickerHeightPx / 2f

                        val distanceFromCenter = kotlin.math.abs(itemCenter - viewportCenter)

                        val maxDistance = pickerHeightPx / 2f
                        // The fraction is 0 at the centre and 1 at half the picker height or
                        // farther. Example: pickerHeightPx 300, itemHeightPx 100 and offset 0 give
                        // a centre of 50, a distance of 100 and a fraction of about 0.67.
                        val fraction = (distanceFromCenter / maxDistance).coerceIn(0f, 1f)

                        val scale = lerp(1f, 0.7f, fraction)
                        val alpha = lerp(1f, 0.3f, fraction)

                        this.scaleX = scale
                        this.scaleY = scale
                        this.alpha = alpha
                    },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = item,
                style = textStyle,
            )
        }
    }
}
