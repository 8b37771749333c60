/*
 * Serializable shapes for one tip: a recipe holds headed sections, each holding items that
 * recursively nest further items.
 */
package renrevik.guide.cooking.tips.model

import kotlinx.serialization.Serializable

@Serializable
data class TipRecipe(
    val title: String,
    val category: String,
    val sections: List<TipSection>,
) {
    @Serializable
    data class TipSection(
        val heading: String,
        val content: List<TipContentItem>,
    )

    /**
     * An empty content list ends the recursion.
     */
    @Serializable
    data class TipContentItem(
        val description: String,
        val content: List<TipContentItem>,
    )
}
