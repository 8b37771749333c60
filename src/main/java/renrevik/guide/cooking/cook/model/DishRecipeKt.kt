@file:JvmName("DishRecipeKt")

package renrevik.guide.cooking.cook.model

val DishRecipe.assetsImages: List<String>
    get() = images.map { "file:///android_asset/dishes/$it" }
