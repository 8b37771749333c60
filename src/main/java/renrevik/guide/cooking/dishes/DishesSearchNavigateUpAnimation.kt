/*
 * Shows a back button only while the search is collapsed, the opposite condition to the clear
 * button. As search opens and closes, the two icons swap on the same state, and a tap calls
 * navigateUp.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun DishesSearchNavigateUpAnimation(
    expandedState: MutableState<Boolean>,
    navigateUp: () -> Unit,
) {
    androidx.compose.animation.AnimatedVisibility(!expandedState.value) {
        IconButton(
            onClick = navigateUp,
            content = {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        )
    }
}
