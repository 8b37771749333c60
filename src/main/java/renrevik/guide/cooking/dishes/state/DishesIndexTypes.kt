/*
 * Selects which index the dishes screen loads: by category or difficulty.
 */
package renrevik.guide.cooking.dishes.state

enum class DishesIndexTypes {
    CATEGORY, DIFFICULTY
}
