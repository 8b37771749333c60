/*
 * Shows one dish as a full-width clickable card. A row holds the bold title on the left and the
 * difficulty on the right, both in the theme's primary color. Below the row, the introduction
 * appears only when it holds non-whitespace text.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import renrevik.guide.cooking.dishes.model.DishIndexEntry

/**
 * Renders the card of one dish; a click runs onClick.
 */
@Composable
internal fun DishesItem(
    dishesIndexItem: DishIndexEntry,
    onClick: () -> Unit,
) {
    // Any tap on the card runs onClick, including a tap on the introduction.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                dishesIndexItem.title,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
            Text(
                dishesIndexItem.difficulty,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // An empty or whitespace-only introduction is skipped, so the card ends after the row.
        if (dishesIndexItem.introduction.isNotBlank()) {
            // There is no top padding because the row's 16 dp bottom padding already spaces it
            // from the title.
            Text(
                dishesIndexItem.introduction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
            )
        }
    }
}
