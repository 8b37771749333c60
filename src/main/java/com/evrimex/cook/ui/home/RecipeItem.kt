/*
 * Carries one recipe's data for a card; rating, time and the seasonal tag and icon may be null.
 */
package com.evrimex.cook.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

data class RecipeItem(
    val path: String,
    val imageResId: Int,
    val title: String,
    val description: String,
    val rating: Float? = null,
    val time: String? = null,
    val seasonalTag: String? = null,
    val seasonalIconVector: ImageVector? = null,
)
