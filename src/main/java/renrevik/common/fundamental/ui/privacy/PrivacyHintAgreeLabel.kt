/*
 * Renders the fixed Chinese label "同意" (agree); the operator invoke lets callers write
 * PrivacyHintAgreeLabel(scope) within a row.
 */
package renrevik.common.fundamental.ui.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PrivacyHintAgreeLabel {
    @Composable
    operator fun invoke(textButtonScope: RowScope) {
        Text("同意")
    }
}
