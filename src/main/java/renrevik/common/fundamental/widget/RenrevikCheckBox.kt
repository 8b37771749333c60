/*
 * Draws a checkbox whose state the caller holds. Checked gives a rounded fill in the primary
 * colour with a white check icon, and unchecked gives a white rounded 1dp outline. A tap reports
 * the inverted value through onCheckedChange.
 */
package renrevik.common.fundamental.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RenrevikCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and clickable last in both branches, so the whole drawn
    // area takes taps, filled or outlined.
    Box(
        modifier = if (checked) {
            modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
        } else {
            modifier.border(width = 1.dp, color = Color.White, RoundedCornerShape(size = 2.dp))
        }.clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.TopStart,
    ) {
        if (checked) {
            Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = Color.White)
        }
    }
}
