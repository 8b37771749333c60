/*
 * Holds a fixed, ordered catalogue of tip groups, each pairing a heading with a dir string (empty
 * or ending in a slash) and the names of its tips.
 */
package renrevik.guide.cooking.tips.model

data class TipsData(
    val title: String,
    val dir: String,
    val tips: List<String>
)

/**
 * Read-only accessor over the private list.
 */
val tipsList
    get(): List<TipsData> {
        return TipsList
    }


/**
 * Built once at file load; every get returns this same list instance.
 */
private val TipsList = listOf(
    TipsData(
        title = "通用技巧",
        dir = "",
        tips = listOf("厨房准备", "如何选择现在吃什么")
    ),
    TipsData(
        title = "学习系列（Learn）",
        dir = "learn/",
        tips = listOf(
            "去腥",
            "学习凉拌",
            "学习炒与煎",
            "学习焯水",
            "学习煮",
            "学习腌",
            "学习蒸",
            "微波炉",
            "空气炸锅",
            "食品安全",
            "高压力锅"
        )
    ),
    TipsData(
        title = "进阶技巧（Advanced）",
        dir = "advanced/",
        tips = listOf(
            "油温判断技巧",
            "糖色的炒制",
            "辅料技巧",
            "高级专业术语"
        )
    )
)
