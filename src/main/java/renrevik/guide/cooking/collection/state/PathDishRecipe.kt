/*
 * Pairs a DishRecipe with a path string in one value.
 */
package renrevik.guide.cooking.collection.state

import renrevik.guide.cooking.cook.model.DishRecipe

/**
 * As a data class, equality and hashing use both fields.
 */
data class PathDishRecipe(
    val path: String,
    val dishRecipe: DishRecipe,
)
