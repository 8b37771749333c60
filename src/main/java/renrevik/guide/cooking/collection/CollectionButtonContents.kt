/*
 * Defines three composable lambdas for a button's row content slot, each showing one fixed Text.
 */
package renrevik.guide.cooking.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the button shown when the collection is empty
internal val EmptyCollectionButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u4f60\u8fd8\u6ca1\u6709\u6536\u85cf\u54df\uff0c\u5feb\u53bb\u627e\u627e\u4f60\u559c\u6b22\u7684\u83dc\u8c31\u5427~"
    )
}

/**
 * The label is a literal escape sequence rather than a string resource, so it does not follow the
 * device locale.
 */
internal val GoCookButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u53bb\u505a\u83dc"
    )
}

/**
 * This lambda receives RowScope but does not use it, so the row gets a single Text.
 */
internal val RecordCookingNotesButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u8bb0\u5f55\u505a\u83dc\u5fc3\u5f97"
    )
}
