/*
 * Random-pick dialog state: showing one chosen dish entry, or dismissed.
 */
package renrevik.guide.cooking.dishes.state

import renrevik.guide.cooking.dishes.model.DishIndexEntry

sealed interface DishesRandomDialogStatus {
    data class Show(val entry: DishIndexEntry) : DishesRandomDialogStatus
    data object Dismiss : DishesRandomDialogStatus
}
