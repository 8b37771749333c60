/*
 * Renders one lazy list item holding a recipe section built from sampleCombinedRecipes, and turns
 * its clicks into navigation requests.
 */
package com.evrimex.cook.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import renrevik.common.basic.route.TrialRoute
import renrevik.guide.cooking.CookingRoutes

private class CombinedRecipesItem(
    private val navigateToTrialRoute: (TrialRoute) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke() {
        RecipeSection(
            title = "热门菜单",
            recipes = sampleCombinedRecipes,
            onRecipeClick = {
                navigateToTrialRoute(CookingRoutes.Cook(it))
            },
            onViewAllClick = {
                navigateToTrialRoute(CookingRoutes.Dishes())
            },
        )
    }
}
