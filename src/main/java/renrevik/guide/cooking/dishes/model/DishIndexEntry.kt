/*
 * Carries one dish's summary fields, serializable with kotlinx.serialization.
 */
package renrevik.guide.cooking.dishes.model

import kotlinx.serialization.Serializable

/**
 * Only image may be absent when decoding, since it alone has a default.
 */
@Serializable
data class DishIndexEntry(
    val title: String,
    val category: String,
    val difficulty: String,
    val image: String? = null,
    val path: String,
    val introduction: String
)
