/*
 * Declares the cooking section's navigation destinations as serializable routes. Each route
 * carries a display name and a preferences key. The trial checks are written once for every
 * variant and pass the route itself to CookingTrialManager.
 */
package renrevik.guide.cooking

import android.content.Context
import kotlinx.serialization.Serializable
import renrevik.common.basic.route.TrialRoute
import renrevik.guide.cooking.dishes.state.DishesIndexTypes

/**
 * Sealed, so these five variants are the only cooking routes. Any exhaustive `when` over them must
 * change when one is added.
 */
sealed interface CookingRoutes : TrialRoute {
    @Serializable
    data class Dishes(
        val dishesIndexTypes: DishesIndexTypes = DishesIndexTypes.CATEGORY,
        val initialPageIndex: Int = 0
    ) : CookingRoutes {
        override val name = "菜谱分类"
        override val preferencesKeyName = "cooking_dishes"
    }

    @Serializable
    data class Cook(
        val path: String,
    ) : CookingRoutes {
        override val name = "做饭"
        override val preferencesKeyName = "cooking_cook"
    }

    @Serializable
    data object TipList : CookingRoutes {
        override val name = "烹饪小贴士"
        override val preferencesKeyName = "cooking_tip_list"
    }

    @Serializable
    data class Tip(
        val path: String,
    ) : CookingRoutes {
        override val name = "烹饪技巧"
        override val preferencesKeyName = "cooking_tip"
    }

    @Serializable
    data object Collection: CookingRoutes {
        override val name = "我的收藏"
        override val preferencesKeyName = "cooking_collection"
    }

    /**
     * Passing `this` lets the manager see the concrete variant, including any path or page
     * arguments.
     */
    override fun hasTrial(): Boolean {
        return CookingTrialManager.hasTrial(this)
    }

    override fun trialed(context: Context) {
        CookingTrialManager.trialed(context, this)
    }

}
