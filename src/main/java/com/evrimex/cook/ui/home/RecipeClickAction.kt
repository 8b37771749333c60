/*
 * Binds one recipe to a click callback and passes the recipe's path when invoked.
 */
package com.evrimex.cook.ui.home

// 自定义类：点击处理
private class RecipeClickAction(
    private val onRecipeClick: (String) -> Unit,
    private val recipe: RecipeItem,
) : () -> Unit {
    override fun invoke() {
        onRecipeClick(recipe.path)
    }
}
