package com.evrimex.cook.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Renders the recipe card for one cell of the recipe section grid.
class RecipeSectionGridItem(
    private val items: List<RecipeItem>,
    private val onRecipeClick: (RecipeItem) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val recipe = items[index]
        // Keyed on callback and recipe, so recompositions reuse one click lambda until either
        // changes.
        val onClick = remember(onRecipeClick, recipe) { { onRecipeClick(recipe) } }
        RecipeCardVertical(recipe, onClick)
    }
}
