/*
 * Renders one lazy list item with the quick categories grid from sampleQuickCategories, passing
 * each clicked category's route unchanged to the navigation callback.
 */
package com.evrimex.cook.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import renrevik.common.basic.route.TrialRoute

private class QuickCategoriesItem(
    private val navigateToTrialRoute: (TrialRoute) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke() {
        QuickCategoriesGrid(
            categories = sampleQuickCategories,
            onCategoryClick = { route ->
                navigateToTrialRoute(route)
            },
        )
    }
}
