/*
 * Loads a recipe from a JSON asset chosen by path and keeps Compose state in step with a
 * preferences DataStore holding the user's collected paths and notes. remembered launches two
 * coroutines: one decodes the asset into dishRecipe and rebuilds steps, and the other updates
 * isCollection and notes on every DataStore emission. stepDone and collection are called from the
 * UI. collection writes to the store, and the new set reaches isCollection through that second
 * collector.
 */
package renrevik.guide.cooking.cook.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import renrevik.common.basic.model.BasicRememberObserver
import renrevik.common.basic.widget.ProcessDialogStatus
import renrevik.guide.cooking.collection.model.collectionDataStore
import renrevik.guide.cooking.collection.model.collectionsPreferencesKey
import renrevik.guide.cooking.cook.model.DishRecipe

class CookState(
    private val context: Context,
    private val path: String,
) : BasicRememberObserver() {
    var processing by mutableStateOf<ProcessDialogStatus>(ProcessDialogStatus.Dismiss)

    var dishRecipe by mutableStateOf<DishRecipe?>(null)

    val steps: SnapshotStateList<DishStepStatus> = mutableStateListOf()

    var stepDialogStatus by mutableStateOf<StepDialogStatus>(StepDialogStatus.Dismiss)

    var isCollection by mutableStateOf(false)

    var notes by mutableStateOf("")

    override suspend fun remembered() {
        launch {
            // The catch block swallows any failure to open or decode the asset, so on error
            // dishRecipe stays null and steps stay empty.
            flow { emit(path) }
                .map { path ->
                    context.assets.open("dishes/$path").use {
                        Json.decodeFromStream<DishRecipe>(it)
                    }
                }
                .catch { }
                .collectLatest { dishRecipe ->
                    this@CookState.dishRecipe = dishRecipe
                    // Clearing first means steps holds exactly one status per step of the latest
                    // recipe, in the same order, so list indexes match recipe steps.
                    steps.clear()
                    steps.addAll(dishRecipe.steps.map {
                        DishStepStatus(it.description, it.durationSeconds)
                    })
                }
        }
        launch {
            context.collectionDataStore.data.collectLatest {
                val collectionSet = it[collectionsPreferencesKey] ?: emptySet()
                // Membership is an exact match on the path string.
                isCollection = collectionSet.contains(path)
                // Notes are stored under a key named after the recipe path
                notes = it[stringPreferencesKey(path)] ?: ""
            }
        }
    }

    fun stepDone(index: Int) {
        // Assigning a copied element lets the snapshot list report the change. A second call flips
        // it back, and an index outside steps throws.
        steps[index] = steps[index].copy(isDone = !steps[index].isDone)
        stepDialogStatus = StepDialogStatus.Dismiss
    }

    fun collection() {
        launch {
            // edit reads and writes the set as one transaction. Removing the path if present and
            // adding it otherwise makes each call a toggle.
            context.collectionDataStore.edit {
                val collectionSet = it[collectionsPreferencesKey] ?: emptySet()
                if (collectionSet.contains(path)) {
                    it[collectionsPreferencesKey] = collectionSet - path
                    processing = ProcessDialogStatus.Message("已取消收藏~")
                } else {
                    it[collectionsPreferencesKey] = collectionSet + path
                    processing = ProcessDialogStatus.Message("已添加至你的收藏中，快去编辑你的烹饪心得吧~")
                }
            }
        }
    }
}

@Composable
fun rememberCookState(path: String): CookState {
    val context = LocalContext.current
    // remember has no keys, so the first context and path are kept across recompositions.
    return remember { CookState(context, path) }
}
