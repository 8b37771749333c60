/*
 * Loads the asset recipe list, decoding its JSON into Recipe objects.
 */
package renrevik.guide.cooking.utils

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

object RecipesUtils {

    fun getAllRecipes(context: Context): List<Recipe> {
        val stream = context.assets.open("dishes/all_recipes_list.json")
        // use closes the asset stream even when decoding throws.
        return stream.use { Json.decodeFromStream(it) }
    }

}
