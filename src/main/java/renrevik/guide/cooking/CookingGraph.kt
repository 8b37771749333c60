/*
 * Registers the cooking destinations in a type-safe Navigation Compose graph, one per
 * CookingRoutes subtype. Every screen gets navigateUp, and the Dishes, TipList and Collection
 * screens also get navigateToCooking to open other cooking routes.
 */
package renrevik.guide.cooking

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import renrevik.guide.cooking.collection.CollectionScreen
import renrevik.guide.cooking.cook.CookScreen
import renrevik.guide.cooking.dishes.DishesScreen
import renrevik.guide.cooking.tips.TipListScreen
import renrevik.guide.cooking.tips.TipScreen

fun NavGraphBuilder.cookingGraph(
    navigateUp: () -> Unit,
    navigateToCooking: (CookingRoutes) -> Unit,
) {
    // toRoute rebuilds the typed route from the back-stack entry's arguments, giving the screen
    // fields such as the initial page index.
    composable<CookingRoutes.Dishes> { entry ->
        val route = entry.toRoute<CookingRoutes.Dishes>()
        DishesScreen(route.dishesIndexTypes, route.initialPageIndex, navigateUp, navigateToCooking)
    }
    composable<CookingRoutes.Cook> { entry ->
        val route = entry.toRoute<CookingRoutes.Cook>()
        CookScreen(route.path, navigateUp)
    }
    composable<CookingRoutes.TipList> {
        TipListScreen(navigateUp, navigateToCooking)
    }
    composable<CookingRoutes.Tip> { entry ->
        val route = entry.toRoute<CookingRoutes.Tip>()
        TipScreen(route.path, navigateUp)
    }
    composable<CookingRoutes.Collection> {
        CollectionScreen(navigateUp, navigateToCooking)
    }
}
