package renrevik.guide.cooking.tips.model

/**
 * dir is a path prefix, either empty or ending in "/".
 */
data class TipsData(
    val title: String,
    val dir: String,
    val tips: List<String>
)
