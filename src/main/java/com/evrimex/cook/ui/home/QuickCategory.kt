/*
 * Pairs a category name and icon with a cooking route; the id defaults to the name.
 */
package com.evrimex.cook.ui.home

import androidx.compose.ui.graphics.vector.ImageVector
import renrevik.guide.cooking.CookingRoutes

data class QuickCategory(
    val name: String,
    val iconVector: ImageVector,
    val id: String = name,
    val cookRoute: CookingRoutes
)
