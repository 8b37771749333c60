package renrevik.guide.cooking.dishes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import unnamed.DishIndexEntry

/**
 * Renders one card per entry; index must lie within items.
 */
internal class DishItemContent(
    private val items: List<DishIndexEntry>,
    private val expanded: MutableState<Boolean>,
    private val onItemClick: (DishIndexEntry) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        // Collapses the search and opens the chosen dish
        val onClick = remember(expanded, onItemClick, entry) {
            {
                // Collapse happens before the callback, so it stays collapsed even if onItemClick
                // throws.
                expanded.value = false
                onItemClick(entry)
            }
        }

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
                    entry.title,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    entry.difficulty,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            // Blank introductions add nothing, so the card holds only the title row.
            if (entry.introduction.isNotBlank()) {
                // No top padding, because the row's 16dp bottom padding already separates it; the
                // 16dp sides line up with the title.
                Text(
                    entry.introduction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                )
            }
        }
    }
}
