/*
 * One recipe step: its text, duration in seconds, and completion flag.
 */
package renrevik.guide.cooking.cook.state

data class DishStepStatus(
    val description: String,
    val durationSeconds: Int,
    val isDone: Boolean = false
)
