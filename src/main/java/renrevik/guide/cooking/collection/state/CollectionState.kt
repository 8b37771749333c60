/*
 * Loads the user's saved recipe collection and keeps it as Compose state for the screen, and
 * stores notes for each recipe. The saved set of asset paths is read from the collection
 * DataStore. Each path is decoded into a DishRecipe and paired with its path. The result is
 * published through status, and saveNotes writes back to the same store.
 */
package renrevik.guide.cooking.collection.state

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import renrevik.common.basic.model.BasicRememberObserver
import renrevik.common.basic.widget.ProcessDialogStatus
import renrevik.guide.cooking.collection.model.collectionDataStore
import renrevik.guide.cooking.collection.model.collectionsPreferencesKey
import renrevik.guide.cooking.cook.model.DishRecipe
import renrevik.guide.cooking.utils.pathToCookingExperience

class CollectionState(private val context: Context) : BasicRememberObserver() {
    var processing by mutableStateOf<ProcessDialogStatus>(ProcessDialogStatus.Dismiss)
    /**
     * Stays Loading only until the store first emits, then it is always Empty or Success.
     */
    var status by mutableStateOf<CollectionUiStatus>(CollectionUiStatus.Loading)

    override suspend fun remembered() {
        context.collectionDataStore.data.map { preferences ->
            preferences[collectionsPreferencesKey] ?: setOf()
        }.map {
            // Each path is opened as dishes/<path> from assets, and one unreadable or undecodable
            // file fails the whole list, shown as Empty until the next change of the saved set.
            runCatching {
                it.map { path ->
                    val dishRecipe = context.assets.open("dishes/$path").use { stream ->
                        Json.decodeFromStream<DishRecipe>(stream)
                    }
                    // The path is kept with the recipe so that notes can later be looked up and
                    // saved by that same path.
                    PathDishRecipe(path, dishRecipe)
                }
            }.getOrDefault(listOf())
        }.catch {
            // Any failure while loading the saved recipes is shown as an empty collection
            status = CollectionUiStatus.Empty
        }.collectLatest { result ->
            status = if (result.isEmpty()) CollectionUiStatus.Empty else CollectionUiStatus.Success(result)
        }
    }

    fun pathToNotes(path: String) = context.pathToCookingExperience(path)

    fun saveNotes(path: String, notes: String) {
        launch {
            context.collectionDataStore.edit {
                // Each note is stored under its own string key, named by the recipe path, in the
                // store that also holds the collection set.
                it[stringPreferencesKey(path)] = notes
            }
        }
    }

}

@Composable
fun rememberCollectionState(): CollectionState {
    val context = LocalContext.current
    // remember has no keys, so the state keeps its first Context across recompositions.
    return remember { CollectionState(context) }
}
