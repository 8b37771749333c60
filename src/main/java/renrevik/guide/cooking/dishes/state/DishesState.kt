/*
 * Holds the dishes screen's Compose state: the index type, the loaded index, the random-pick
 * dialog and the search results. Once remembered, it watches the index type, decodes and caches
 * the matching JSON map from assets, and publishes it as DishesIndexUiData. randomDish and search
 * work only on what that load produced.
 */
package renrevik.guide.cooking.dishes.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import renrevik.common.basic.logger.Logger
import renrevik.common.basic.logger.RenrevikLogger
import renrevik.common.basic.model.BasicRememberObserver
import renrevik.guide.cooking.dishes.model.DishIndexEntry

class DishesState(
    private val context: Context,
    dishesIndexTypes: DishesIndexTypes
) : BasicRememberObserver() {

    private val logger: Logger = RenrevikLogger.logger { }

    var dishesIndexUiType: DishesIndexTypes by mutableStateOf(dishesIndexTypes)

    var dishesIndexUiData: DishesIndexUiData by mutableStateOf(DishesIndexUiData.Processing)

    var dishesRandomDialogStatus: DishesRandomDialogStatus by mutableStateOf(DishesRandomDialogStatus.Dismiss)

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun remembered() {
        // snapshotFlow emits the current type and then each new one; collectLatest cancels a load
        // still running when the type changes again.
        snapshotFlow { dishesIndexUiType }
            .map { dishIndexUiType ->
                dishesIndexUiData = DishesIndexUiData.Processing
                when (dishIndexUiType) {
                    DishesIndexTypes.CATEGORY -> {
                        // A cached map is reused; otherwise the asset is decoded and stored, so a
                        // successfully loaded file is not read again.
                        val categoryMap = categoryMap
                            ?: context.assets.open(
                                "dishes/index_by_category.json"
                            ).use {
                                Json.decodeFromStream<Map<String, List<DishIndexEntry>>>(it)
                            }.also {
                                categoryMap = it
                                // Only the category load fills the search set, so search finds
                                // nothing until this branch has run.
                                allDishes.addAll(it.values.flatten())
                                // Search results start as every dish, the same as an empty query
                                // gives.
                                searchResults = allDishes.toList()
                            }
                        DishesIndexUiData.Done.Category(
                            tabTexts = categoryMap.keys.toList(),
                            categoryMap = categoryMap,
                        )
                    }


                    DishesIndexTypes.DIFFICULTY -> {
                        val difficultyMap = difficultyMap
                            ?: context.assets.open(
                                "dishes/index_by_difficulty.json"
                            ).use {
                                Json.decodeFromStream<Map<String, List<DishIndexEntry>>>(it)
                            }.also { difficultyMap = it }

                        DishesIndexUiData.Done.Difficulty(
                            tabTexts = difficultyMap.keys.toList(),
                            difficultyMap = difficultyMap,
                        )
                    }
                }
            }
            .catch {
                // The error is only logged; the UI data stays Processing and the flow ends, so
                // later type changes are not picked up.
                logger.error { it.stackTraceToString() }
            }
            .collectLatest {
                dishesIndexUiData = it
            }
    }

    var categoryMap: Map<String, List<DishIndexEntry>>? = null

    var difficultyMap: Map<String, List<DishIndexEntry>>? = null


    fun randomDish() {
        // A random group is picked, then a random dish inside it, so dishes in small groups come
        // up more often: with groups of 1 and 9, the lone dish has a 1/2 chance and each other one
        // 1/18. random throws if the map or the chosen list is empty.
        when (dishesIndexUiData) {
            DishesIndexUiData.Processing -> {
                // do nothing
            }

            is DishesIndexUiData.Done.Category -> {
                val data = (dishesIndexUiData as DishesIndexUiData.Done.Category)
                dishesRandomDialogStatus = DishesRandomDialogStatus.Show(
                    data.map.entries.random().value.random()
                )
            }

            is DishesIndexUiData.Done.Difficulty -> {
                val data = (dishesIndexUiData as DishesIndexUiData.Done.Difficulty)
                dishesRandomDialogStatus = DishesRandomDialogStatus.Show(
                    data.map.entries.random().value.random()
                )
            }
        }
    }


    /**
     * Entries equal by equals are kept once.
     */
    private val allDishes = mutableSetOf<DishIndexEntry>()

    var searchResults: List<DishIndexEntry> by mutableStateOf(emptyList())
    /**
     * Matches title or introduction case-sensitively: "egg" finds "Fried egg" but not "Egg soup",
     * and an empty text matches all.
     */
    fun search(text: String) {
        launch {
            flow { emit(text) }
                .map { searchText ->
                    allDishes.filter { dish ->
                        dish.title.contains(searchText) || dish.introduction.contains(searchText)
                    }
                }
                .collectLatest {
                    searchResults = it
                }

        }
    }
}

/**
 * remember has no keys, so the first context and dishesIndexTypes are kept; later arguments are
 * ignored.
 */
@Composable
fun rememberDishesState(dishesIndexTypes: DishesIndexTypes): DishesState {
    val context = LocalContext.current
    return remember { DishesState(context, dishesIndexTypes) }
}
