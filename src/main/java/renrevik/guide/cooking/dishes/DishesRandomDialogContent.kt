/*
 * Renders the body of a dialog for one picked dish: a row with two pill-shaped italic labels for
 * the entry's category and difficulty, then the entry's introduction when it has text. Every value
 * is read from the entry held by a Show status.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import renrevik.guide.cooking.dishes.state.DishesRandomDialogStatus

@Composable
internal fun DishesRandomDialogContent(status: DishesRandomDialogStatus) {
    // The cast requires a Show status, and any other DishesRandomDialogStatus throws
    // ClassCastException, so this may only be composed while the dialog is shown.
    val show = status as DishesRandomDialogStatus.Show

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy leaves 16 dp between the two labels, which keep their own widths inside the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The background is applied before the padding, so the circle shape covers the padded
            // area and forms a pill around the text.
            Text(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.onPrimaryContainer,
                        CircleShape
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                text = "分类：${show.entry.category}",
                fontStyle = FontStyle.Italic,
                color = MaterialTheme.colorScheme.onPrimary,
            )

            Text(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.onPrimaryContainer,
                        CircleShape
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                text = "难度：${show.entry.difficulty}",
                fontStyle = FontStyle.Italic,
                color = MaterialTheme.colorScheme.onPrimary,
            )
        }
        // Blank means empty or whitespace-only, so an introduction of "  " draws nothing and
        // leaves no 16 dp gap under the labels.
        if (show.entry.introduction.isNotBlank()) {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = show.entry.introduction,
            )
        }

    }
}
