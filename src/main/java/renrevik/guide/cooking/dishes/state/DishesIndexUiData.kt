/*
 * Loading state of the dishes index: Processing while a map loads, then Done with a title, tab
 * labels and grouped entries.
 */
package renrevik.guide.cooking.dishes.state

import renrevik.guide.cooking.dishes.model.DishIndexEntry

sealed interface DishesIndexUiData {
    data object Processing : DishesIndexUiData

    sealed class Done(
        val title: String = "菜品类型",
        val tabTexts: List<String>,
        val map: Map<String, List<DishIndexEntry>>,
    ) : DishesIndexUiData {
        /**
         * Category and Difficulty each pass their own default title up, and the map given is
         * exposed as Done.map.
         */
        class Category(
            title: String = "菜品类型",
            tabTexts: List<String>,
            categoryMap: Map<String, List<DishIndexEntry>>
        ) : Done(title, tabTexts, categoryMap)

        class Difficulty(
            title: String = "菜品难度",
            tabTexts: List<String>,
            difficultyMap: Map<String, List<DishIndexEntry>>
        ) : Done(title, tabTexts, difficultyMap)
    }
}
