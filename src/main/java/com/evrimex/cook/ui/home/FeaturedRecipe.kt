package com.evrimex.cook.ui.home

// Featured recipe
data class FeaturedRecipe(
    val imageResId: Int,
    val altText: String,
    val title: String
)
