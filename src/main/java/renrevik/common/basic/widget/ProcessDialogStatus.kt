/*
 * A closed set of dialog states, so a when over them needs no else branch; only Message carries
 * data.
 */
package renrevik.common.basic.widget

/**
 * What ProcessDialog shows: nothing, a loading box, or a message with an OK button.
 */
sealed interface ProcessDialogStatus {
    data object Dismiss : ProcessDialogStatus

    data object Processing : ProcessDialogStatus

    data class Message(val msg: String) : ProcessDialogStatus
}
