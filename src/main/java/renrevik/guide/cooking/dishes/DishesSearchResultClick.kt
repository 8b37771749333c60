/*
 * Builds the click handler for one search result. When run, it collapses the search first and then
 * passes the chosen entry to onItemClick.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.runtime.MutableState
import renrevik.guide.cooking.dishes.model.DishIndexEntry

private fun DishesSearchResultClick(
    expandedState: MutableState<Boolean>,
    result: DishIndexEntry,
    onItemClick: (DishIndexEntry) -> Unit
): () -> Unit = {
    expandedState.value = false
    onItemClick(result)
}
