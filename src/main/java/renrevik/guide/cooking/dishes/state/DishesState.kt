package renrevik.guide.cooking.dishes.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberDishesState(dishesIndexTypes: DishesIndexTypes): DishesState {
    val context = LocalContext.current
    // remember has no key, so a later different dishesIndexTypes keeps the first DishesState.
    return remember { DishesState(context, dishesIndexTypes) }
}
