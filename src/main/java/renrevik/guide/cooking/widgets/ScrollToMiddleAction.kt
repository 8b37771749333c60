/*
 * Jumps the list to a middle index that is a multiple of the recipe count.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.lazy.LazyListState
import renrevik.guide.cooking.utils.Recipe

/** 将主列表滚动到中间区域。 */
class ScrollToMiddleAction(
    private val listState: LazyListState,
    private val recipes: List<Recipe>
) {
    suspend operator fun invoke() {
        // scrollToItem is immediate, not animated.
        val middleIndex = Int.MAX_VALUE / 2
        // With 10 recipes, 1073741823 rounds down to 1073741820; an empty list divides by zero and
        // throws.
        val startIndex = middleIndex - (middleIndex % recipes.size)
        listState.scrollToItem(startIndex)
    }
}
