/*
 * Shows a clear button only while the search is expanded. Tapping it empties the search text and
 * collapses the search, which hides the button again through the same state.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun DishesSearchClearAnimation(
    expandedState: MutableState<Boolean>,
    searchTextState: MutableState<String>,
) {
    androidx.compose.animation.AnimatedVisibility(
        expandedState.value
    ) {
        // The lambda is kept across recompositions and rebuilt only when a different expandedState
        // object is passed.
        val onClearClick = remember(expandedState) {
            {
                searchTextState.value = ""
                expandedState.value = false
            }
        }

        IconButton(
            onClick = onClearClick,
            content = {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        )
    }
}
