/*
 * Serializable title-and-path pair that the asset recipe JSON decodes into.
 */
package renrevik.guide.cooking.utils

import kotlinx.serialization.Serializable

@Serializable
data class Recipe(
    val title: String,
    val path: String,
)
