/*
 * Builds the body for each recipe value of an animated content transition. While the recipe is
 * null, it shows a loading indicator. Once the recipe is present, it renders the cooking content
 * in a full-size scrolling area.
 */
package renrevik.guide.cooking.cook

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import renrevik.common.basic.widget.ProcessLoading
import renrevik.guide.cooking.cook.model.DishRecipe
import renrevik.guide.cooking.cook.state.CookState

// Content of the recipe AnimatedContent: a loading indicator until the recipe is available.
fun CookScreenContentLambda(
    state: CookState,
    padding: PaddingValues
): @Composable AnimatedContentScope.(DishRecipe?) -> Unit = { recipe ->
    if (recipe == null) {
        // A null recipe means loading. The box fills the screen so the indicator sits in the
        // top-start corner instead of the center.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ProcessLoading()
        }
    } else {
        // The bottom padding is the scaffold's bottom inset plus 16dp, so an inset of 56dp gives
        // 72dp. It comes after verticalScroll, so it pads the scrolled content itself.
        CookContent(
            recipe = recipe,
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    bottom = padding.calculateBottomPadding() + 16.dp
                )
        )
    }
}
