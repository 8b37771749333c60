/*
 * Shows a dialog with an endless wheel of recipe titles that spins and lands on a random recipe.
 * The dialog keeps the draw phase and the chosen recipe in two MutableState holders and passes
 * both to startDraw. startDraw scrolls the shared LazyListState in a coroutine and writes the
 * phase and the result back. Recomposition then updates the title, the button labels and the
 * fading, bolding and sizing of each row. The confirm callback is only offered once a result
 * exists.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import renrevik.guide.cooking.utils.Recipe
import renrevik.guide.cooking.utils.RecipesUtils

@Composable
fun RecipeDrawDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onRecipeConfirmed: (Recipe) -> Unit
) {
    val context = LocalContext.current
    // Recipes are loaded once per context. An empty list is handled by the plain notice dialog
    // below, so the rest of the function can assume at least one recipe.
    val allRecipes = remember(context) { RecipesUtils.getAllRecipes(context) }

    if (showDialog && allRecipes.isEmpty()) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            title = { Text("提示") },
            text = { Text("没有可供选择的教学菜品。") },
            confirmButton = {
                Button(onClick = onDismissRequest) {
                    Text("好的")
                }
            }
        )
        return
    }

    // Because of this early return, every value remembered below leaves the composition while the
    // dialog is hidden. Each opening therefore starts with fresh draw state and a new list state.
    if (!showDialog || allRecipes.isEmpty()) return

    // The MutableState holders are kept as well as the delegated vars, because startDraw receives
    // the holders and writes phase and result through them.
    val drawStep = remember { mutableStateOf(DrawStep.IDLE) }
    var currentDrawStep by drawStep
    val selectedRecipe = remember { mutableStateOf<Recipe?>(null) }
    var chosenRecipe by selectedRecipe
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(showDialog, allRecipes.size) {
        if (showDialog) {
            currentDrawStep = DrawStep.IDLE
            chosenRecipe = null
            if (allRecipes.isNotEmpty()) {
                coroutineScope.launch {
                    // Start in the middle of the endless list so it can scroll either way
                    scrollState.scrollToItem(Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % allRecipes.size)
                }
            }
        }
    }

    val itemHeightDp = 64.dp
    val density = LocalDensity.current
    // Pixel sizes drive the scroll math. At density 2 an item is 128 px and the three-row window
    // is 384 px.
    val itemHeightPx = remember(itemHeightDp) { with(density) { itemHeightDp.toPx() } }
    val pickerVisibleHeightDp = itemHeightDp * 3
    val pickerVisibleHeightPx = remember(pickerVisibleHeightDp) { with(density) { pickerVisibleHeightDp.toPx() } }


    // While the wheel is spinning or landing, outside taps and back presses are ignored. The
    // lambda reads the delegated state when it is called, so it sees the current phase even though
    // it is remembered.
    val onDismiss = remember(onDismissRequest) {
        {
            if (currentDrawStep != DrawStep.SPINNING && currentDrawStep != DrawStep.LANDING) {
                onDismissRequest()
            }
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = when (currentDrawStep) {
                    DrawStep.IDLE -> "随机选一道菜"
                    DrawStep.SPINNING -> "正在挑选菜品..."
                    DrawStep.LANDING -> "马上就好..."
                    DrawStep.RESULT -> "就做这道！"
                },
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val flingBehavior = rememberSnapFlingBehavior(lazyListState = scrollState)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pickerVisibleHeightDp)
                        .clipToBounds(),
                    contentAlignment = Alignment.Center
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = scrollState,
                        flingBehavior = flingBehavior
                    ) {
                        // The count is Int.MAX_VALUE so the wheel never runs out of rows. Each
                        // index wraps onto a recipe with index % size, and the index itself is the
                        // key.
                        items(Int.MAX_VALUE, key = { it }) { index ->
                            val recipeToShow = allRecipes[index % allRecipes.size]

                            // The offset is read from layoutInfo when available. Before the item
                            // has been laid out, it is estimated from its distance to the first
                            // visible item.
                            val yViewportFromTopOfPicker = remember(scrollState, index, itemHeightPx) {
                                derivedStateOf {
                                    scrollState.layoutInfo.visibleItemsInfo.find { it.index == index }?.offset?.toFloat()
                                        ?: ((index - scrollState.firstVisibleItemIndex) * itemHeightPx - scrollState.firstVisibleItemScrollOffset)
                                }
                            }.value

                            // This is the signed distance from the row's center to the window's
                            // center. At density 2, a row at offset 128 gives 192 - 192 = 0, and a
                            // row at offset 0 gives -128.
                            val distFromCenterYViewport = (yViewportFromTopOfPicker + itemHeightPx / 2f) - (pickerVisibleHeightPx / 2f)

                            // Items fade out the further they are from the picker's center line
                            val fadeFraction = (abs(distFromCenterYViewport) / (pickerVisibleHeightPx / 2f)).coerceIn(0f, 1f)
                            // The fraction is 0 at the center line and 1 at the window edge; with
                            // the numbers above, one row away gives 128 / 192 ≈ 0.67. The
                            // resulting alpha is clamped to 0.1..1.
                            val alpha = lerp(1.0f, 0.3f, fadeFraction)
                                .coerceIn(0.1f, 1f)

                            // Bold marks the centered row only when the wheel is at rest. While
                            // spinning or landing, even the centered row stays Medium, so no row
                            // looks picked before the result exists.
                            val fontWeight = if (alpha > 0.75f &&
                                currentDrawStep != DrawStep.SPINNING &&
                                currentDrawStep != DrawStep.LANDING) {
                                FontWeight.Bold
                            } else {
                                when {
                                    alpha > 0.5f -> FontWeight.Medium
                                    else -> FontWeight.Light
                                }
                            }
                            // Font size follows the same alpha thresholds as the weight, so rows
                            // shrink from 18 sp to 14 sp as they move away from the center.
                            val fontSize = when {
                                alpha > 0.75f -> 18.sp
                                alpha > 0.5f -> 16.sp
                                else -> 14.sp
                            }

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(itemHeightDp)
                                    .graphicsLayer {
                                        this.alpha = alpha
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = recipeToShow.title,
                                    style = MaterialTheme.typography.bodyLarge,
                                    modifier = Modifier,
                                    fontWeight = fontWeight,
                                    fontSize = fontSize
                                )
                            }
                        }
                    }
                    // This outline is drawn after the list so it sits on top. It is centered and 4
                    // dp taller than a row, framing the row whose recipe will be read as the
                    // result.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(itemHeightDp + 4.dp)
                            .align(Alignment.Center)
                            .border(BorderStroke(2.5.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(16.dp))
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // In SPINNING and LANDING neither branch matches, so only the spacer is shown
                // below the wheel.
                if (currentDrawStep == DrawStep.RESULT && chosenRecipe != null) {
                    Text(
                        text = "今天就做: ${chosenRecipe!!.title}",
                        style = MaterialTheme.typography.headlineSmall,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.padding(vertical = 12.dp),
                        textAlign = TextAlign.Center
                    )
                } else if (currentDrawStep == DrawStep.IDLE) {
                    Text(
                        text = "点击下方按钮开始随机选择一道菜品进行制作吧！",
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(vertical = 12.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    startDraw(
                        allRecipes, coroutineScope, scrollState, pickerVisibleHeightPx,
                        itemHeightPx, drawStep, selectedRecipe
                    )
                },
                enabled = currentDrawStep != DrawStep.SPINNING && currentDrawStep != DrawStep.LANDING
            ) {
                // The same button restarts the draw from RESULT. startDraw resets the chosen
                // recipe, so the previous result disappears as soon as the spin begins.
                Text(if (currentDrawStep == DrawStep.RESULT) "再选一次" else "开始")
            }
        },
        dismissButton = {
            if (currentDrawStep != DrawStep.SPINNING && currentDrawStep != DrawStep.LANDING) {
                // This button is not shown at all while the wheel moves. It reports the recipe
                // only in RESULT, and then dismisses in both cases.
                val confirmOrDismiss = remember(onRecipeConfirmed, onDismissRequest) {
                    {
                        if (currentDrawStep == DrawStep.RESULT && chosenRecipe != null) {
                            onRecipeConfirmed(chosenRecipe!!)
                            onDismissRequest()
                        } else {
                            onDismissRequest()
                        }
                    }
                }

                Button(onClick = confirmOrDismiss) {
                    Text(if (currentDrawStep == DrawStep.RESULT) "确定" else "取消")
                }
            }
        }
    )
}

/**
 * Runs a single draw in the given scope. It spins the list for a fixed time, animates to a random
 * target, and then takes the recipe from whichever visible row is nearest the window center. The
 * phase goes SPINNING, LANDING, RESULT, and these writes drive the dialog's UI.
 */
internal fun startDraw(
    recipes: List<Recipe>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    pickerHeightPx: Float,
    itemHeightPx: Float,
    drawStep: MutableState<DrawStep>,
    selectedRecipe: MutableState<Recipe?>
) {
    var currentDrawStep by drawStep
    var chosenRecipe by selectedRecipe
    if (recipes.isEmpty()) return

    coroutineScope.launch {
        // Setting SPINNING first disables both buttons and blocks dismissal before the list starts
        // moving.
        currentDrawStep = DrawStep.SPINNING
        chosenRecipe = null

        val spinStartTime = System.currentTimeMillis()
        val spinDuration = 2500L
        val spinSpeed = 80f
        val frameDelay = 16L

        // The loop scrolls 80 px about every 16 ms for 2.5 s, roughly 150 steps and 12000 px. That
        // is close to a hundred rows at 128 px each, so the wheel passes many recipes.
        while (System.currentTimeMillis() - spinStartTime < spinDuration) {
            listState.scrollBy(spinSpeed)
            delay(frameDelay)
        }

        currentDrawStep = DrawStep.LANDING

        // The random pick is in 0 until size, and it decides the landing target.
        val finalRecipeIndex = Random.nextInt(recipes.size)
        // The cycle base is rounded down to a multiple of recipes.size, so
        // finalScrollTargetIndex % size == finalRecipeIndex. With 10 recipes the base is
        // 107374182 * 10 = 1073741820, which is the same index the list started from. The
        // landing target is therefore within one cycle of the start, however far the spin
        // went.
        val cycleMultiplier = Int.MAX_VALUE / 2 / recipes.size
        val finalScrollTargetIndex = finalRecipeIndex + cycleMultiplier * recipes.size
        // In a window three rows tall this equals one row height. For example, 384 / 2 - 128 / 2 =
        // 128 px.
        val yToCenterItemWindow = (pickerHeightPx / 2) - (itemHeightPx / 2)

        listState.animateScrollToItem(finalScrollTargetIndex, yToCenterItemWindow.roundToInt())

        val layoutInfo = listState.layoutInfo
        val centeredItem = layoutInfo.visibleItemsInfo.find { it.index == finalScrollTargetIndex }
        // The nudge runs only when the target row is among the visible items and is more than half
        // a pixel off center.
        if (centeredItem != null) {
            val itemViewportCenterFromTopOfViewport = centeredItem.offset + (itemHeightPx / 2)
            val pickerWindowCenterFromTopOfViewport = pickerHeightPx / 2
            val offsetFromCenter = itemViewportCenterFromTopOfViewport - pickerWindowCenterFromTopOfViewport
            if (abs(offsetFromCenter) > 0.5f) listState.scrollBy(-offsetFromCenter)
        }

        // The short pause lets the last scroll be laid out before the visible items are read
        // again.
        delay(100)
        val settledLayoutInfo = listState.layoutInfo
        // The row nearest the center is chosen using each item's measured size. The result then
        // follows the row that is actually framed, rather than the planned index.
        val finalCenteredItemInfo = settledLayoutInfo.visibleItemsInfo.minByOrNull { item ->
            val centerOfItem = item.offset + item.size / 2f
            val centerOfPickerWindow = pickerHeightPx / 2f
            abs(centerOfItem - centerOfPickerWindow)
        }

        if (finalCenteredItemInfo != null) {
            // The modulo maps the endless index back to a recipe. For example, index 1073741823
            // with 10 recipes gives recipes[3].
            val actualChosenIndex = finalCenteredItemInfo.index % recipes.size
            chosenRecipe = recipes[actualChosenIndex]
        } else {
            // If no item is visible, the result falls back to the random pick.
            chosenRecipe = recipes[finalRecipeIndex]
        }
        // RESULT enables the buttons again and shows the chosen title.
        currentDrawStep = DrawStep.RESULT
    }
}
