/*
 * Draws one row of a scrolling recipe picker whose look depends on where the row sits in the
 * picker. The row's on-screen offset from listState gives its distance from the picker's vertical
 * centre, scaled to a 0–1 value that sets size, opacity and text colour. The shared drawStep and
 * selectedRecipe states decide whether the centred row gets the result highlight or the plain
 * centred tint.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import renrevik.guide.cooking.utils.Recipe

private class RecipeDrawDialogItemContent(
    private val recipes: List<Recipe>,
    private val listState: LazyListState,
    private val itemHeightPx: Float,
    private val pickerHeightPx: Float,
    private val itemHeightDp: Dp,
    private val drawStep: MutableState<DrawStep>,
    private val selectedRecipe: MutableState<Recipe>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The modulo lets list indices run past recipes.size and wrap back to the start; an empty
        // recipes list throws ArithmeticException here.
        val recipe = recipes[index % recipes.size]

        // Matches by equality, so every wrapped copy of the chosen recipe counts as selected, but
        // only a centred copy is highlighted.
        val selected = drawStep.value == DrawStep.RESULT && recipe == selectedRecipe.value

        val layoutInfo = listState.layoutInfo
        val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index }
        // A row not in visibleItemsInfo is treated as sitting at offset 0, the top of the picker.
        val itemOffset = itemInfo?.offset ?: 0

        val centerOfPicker = pickerHeightPx / 2f
        val centerOfItem = itemHeightPx / 2f
        val itemCenter = itemOffset + centerOfItem
        // Example: picker 600px, item 100px, offset 250 gives itemCenter 300 and distance 0;
        // offset 0 gives distance 250.
        val distanceToCenter = abs(itemCenter - centerOfPicker)

        // 0 at the centre and 1 at half the picker height or beyond; the 250px example gives
        // 250/300 ≈ 0.83.
        val normalizedDistance =
            (distanceToCenter / (pickerHeightPx / 2f)).coerceIn(0f, 1f)

        // Within a quarter of the item height of the centre, which is 25px for a 100px item.
        val isExactlyCentered = distanceToCenter < (itemHeightPx * 0.25f)
        val isSelectedAndCentered = selected && isExactlyCentered

        val scale = lerp(
            if (isSelectedAndCentered) 1.05f else if (isExactlyCentered) 1.0f else 0.75f,
            0.75f,
            normalizedDistance
        )
        val alpha = lerp(1.0f, 0.4f, normalizedDistance)

        // During RESULT, a centred row that is not the selected recipe gets the default style, not
        // the secondary one.
        val textStyle = if (isSelectedAndCentered) {
            MaterialTheme.typography.titleLarge.copy(
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold
            )
        } else if (isExactlyCentered && drawStep.value != DrawStep.RESULT) {
            MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )
        } else {
            MaterialTheme.typography.titleMedium.copy(
                color = LocalContentColor.current.copy(alpha = lerp(0.8f, 0.5f, normalizedDistance))
            )
        }

        val backgroundColor = if (isSelectedAndCentered) {
            MaterialTheme.colorScheme.primaryContainer
        } else if (isExactlyCentered && drawStep.value != DrawStep.RESULT) {
            MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
        } else {
            Color.Transparent
        }

        val modifier = Modifier
            .fillMaxWidth()
            .height(itemHeightDp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
            }

        Box(
            modifier = modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = recipe.title,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = textStyle
            )
        }
    }
}
