/*
 * Step dialog states: shown or timing a step by index, or dismissed.
 */
package renrevik.guide.cooking.cook.state

sealed interface StepDialogStatus {
    data class Show(val index: Int, val stepStatus: DishStepStatus) : StepDialogStatus
    data class Time(val index: Int, val stepStatus: DishStepStatus) : StepDialogStatus
    data object Dismiss : StepDialogStatus
}
