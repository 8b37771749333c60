/*
 * Defines a serializable recipe with timed steps, and maps its image file names to Android asset
 * URLs.
 */
package renrevik.guide.cooking.cook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only image has a default, so it alone may be missing from decoded input.
 */
@Serializable
data class DishRecipe(
    val title: String,
    val category: String,
    val image: String? = null,
    val introduction: String,
    val difficulty: String,
    val ingredients: List<String>,
    val calculations: List<String>,
    val steps: List<DishStep>,
    val notes: String,
    val images: List<String>,
) {
    /**
     * Duration uses the serialized key duration_seconds.
     */
    @Serializable
    data class DishStep(
        val description: String,
        @SerialName("duration_seconds") val durationSeconds: Int
    )
}

val DishRecipe.assetsImages: List<String>
    get() = images.map { "file:///android_asset/dishes/$it" }
