/*
 * Holds the three states the collection screen can show; Success carries the decoded recipes.
 */
package renrevik.guide.cooking.collection.state

sealed interface CollectionUiStatus {
    data object Empty : CollectionUiStatus
    data object Loading : CollectionUiStatus
    data class Success(val dishRecipeList: List<PathDishRecipe>) : CollectionUiStatus
}
