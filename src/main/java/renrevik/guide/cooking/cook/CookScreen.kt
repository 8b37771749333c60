/*
 * Renders a recipe screen: a scaffold with the recipe title, a floating action menu, and a
 * scrolling body built from the recipe and the shared CookState. CookScreen gets the state for the
 * given path and hands it to CookContent. CookContent lays out the notes, introduction, tags,
 * ingredients, calculations, steps, tips and image thumbnails. Tapping a step card writes
 * StepDialogStatus.Show into the state, and StepDialog turns that status into either a step dialog
 * or, after the timer button, TimeDownDialog. TimeDownDialog counts down once per second and marks
 * the step done when it reaches zero, while thumbnails open a zoomable preview dialog.
 */
package renrevik.guide.cooking.cook

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingActionButtonMenu
import androidx.compose.material3.FloatingActionButtonMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ToggleFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import net.engawapg.lib.zoomable.ZoomableDefaults.threeLevelZoomOnDoubleTap
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import renrevik.common.basic.logger.Logger
import renrevik.common.basic.logger.RenrevikLogger
import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.basic.widget.ProcessDialog
import renrevik.common.basic.widget.ProcessDialogStatus
import renrevik.guide.cooking.cook.model.DishRecipe
import renrevik.guide.cooking.cook.model.assetsImages
import renrevik.guide.cooking.cook.state.CookState
import renrevik.guide.cooking.cook.state.DishStepStatus
import renrevik.guide.cooking.cook.state.StepDialogStatus
import renrevik.guide.cooking.cook.state.rememberCookState
import renrevik.guide.cooking.widgets.CountdownTimerDialog
import java.util.concurrent.TimeUnit

private val logger: Logger = RenrevikLogger.logger {}

/**
 * The screen keeps only UI-local flags (menu expanded, countdown dialog open) and leaves recipe
 * data, step progress, collection and processing status to CookState. The opt-in is required
 * because FloatingActionButtonMenu and ToggleFloatingActionButton belong to the expressive
 * Material 3 API.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun CookScreen(
    path: String,
    navigateUp: () -> Unit,
) {
    // Every composable below reads and writes this one state object, so a change made by a dialog
    // or menu item shows up in the content on the next recomposition.
    val state = rememberCookState(path = path)
    // rememberSaveable keeps the menu's open flag across configuration changes and process
    // recreation.
    var fabMenuExpanded by rememberSaveable { mutableStateOf(false) }
    // Plain remember, so after a configuration change this dialog flag starts again as false.
    val openCountdownTimeDialog = remember { mutableStateOf(false) }

    // The title falls back to an empty string until dishRecipe is loaded, and the same fallback is
    // used for the first menu item's label.
    Scaffold(
        Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(
                title = state.dishRecipe?.title ?: "",
                navigateUp = navigateUp,
            )
        },
        floatingActionButton = {
            FloatingActionButtonMenu(
                expanded = fabMenuExpanded,
                button = {
                    ToggleFloatingActionButton(
                        checked = fabMenuExpanded,
                        onCheckedChange = { fabMenuExpanded = it }
                    ) {
                        Icon(Icons.Filled.Menu, contentDescription = null)
                    }
                },
                content = {
                    FloatingActionButtonMenuItem(
                        onClick = {
                            fabMenuExpanded = false
                            openCountdownTimeDialog.value = true
                        },
                        text = { Text(state.dishRecipe?.title ?: "") },
                        icon = { Icon(Icons.Filled.Add, contentDescription = null) }
                    )
                    // Collects or uncollects this recipe; the label follows the stored state.
                    FloatingActionButtonMenuItem(
                        onClick = {
                            fabMenuExpanded = false
                            state.collection()
                        },
                        text = { Text(if (state.isCollection) "取消收藏" else "收藏") },
                        icon = { Icon(Icons.Filled.Favorite, contentDescription = null) }
                    )
                }
            )
        },
        content = { padding ->
            AnimatedContent(
                targetState = state.dishRecipe,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = padding.calculateTopPadding())
            ) { recipe ->
                if (recipe != null) {
                    // Nothing is drawn while the recipe is null. The bottom padding comes after
                    // verticalScroll, so it pads the scrolled content instead of shrinking the
                    // viewport, and the last section can scroll clear of the bottom inset.
                    CookContent(
                        recipe = recipe,
                        state = state,
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = padding.calculateBottomPadding())
                    )
                }
            }
            ProcessDialog(
                state.processing,
                onDismiss = {
                    state.processing = ProcessDialogStatus.Dismiss
                }
            )
            CountdownTimerDialog(
                visible = openCountdownTimeDialog.value,
                onDismissRequest = { openCountdownTimeDialog.value = false }
            )
        },
    )
}

/**
 * Sections appear in a fixed order. Cook notes, introduction, tips and images are skipped when
 * blank or empty, but the ingredient, calculation and step headings always appear, even when their
 * lists are empty.
 */
@Composable
internal fun CookContent(
    recipe: DishRecipe,
    state: CookState,
    modifier: Modifier = Modifier
) {
    // This Column has no scrolling of its own; the caller supplies verticalScroll through the
    // modifier.
    Column(
        modifier = modifier,
    ) {
        // These are the notes held in CookState, separate from recipe.notes, which fill the tips
        // section further down.
        if (state.notes.isNotBlank()) {
            Text(
                text = "做菜心得：${state.notes}",
                modifier = Modifier.padding(horizontal = 16.dp),
                fontWeight = FontWeight.Bold
            )

            // The two chained padding calls add up to 16 dp above and 16 dp on each side, so the
            // line is inset from the screen edges; every divider below uses the same pattern.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                thickness = 1.dp
            )
        }

        if (recipe.introduction.isNotBlank()) {
            // SelectionContainer lets the user select and copy the introduction text.
            SelectionContainer {
                Text(
                    text = recipe.introduction,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                )
            }
        }

        // The row has start and top padding but no end padding, and the two tags are spaced 16 dp
        // apart.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The background is applied before the padding, so the 16 dp horizontal and 4 dp
            // vertical padding sit inside the pill shape. The colours invert the container scheme,
            // onPrimary text on an onPrimaryContainer fill.
            Text(text = "分类：${recipe.category}",
                color = MaterialTheme.colorScheme.onPrimary,
                fontStyle = FontStyle.Italic,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.onPrimaryContainer, CircleShape)
                    .padding(16.dp, 4.dp)
            )
            Text(text = "难度：${recipe.difficulty}",
                color = MaterialTheme.colorScheme.onPrimary,
                fontStyle = FontStyle.Italic,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.onPrimaryContainer, CircleShape)
                    .padding(16.dp, 4.dp)
            )
        }

        Text(
            text = "原料和工具",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp)
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp
        )

        // All ingredients share one bold paragraph joined with 、; an empty list gives empty text
        // under the heading.
        Text(
            text = recipe.ingredients.joinToString("、"),
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "用量计算",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp)
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp
        )

        // Each calculation string becomes its own bold line, and none appear when the list is
        // empty.
        for (calculation in recipe.calculations) {
            Text(
                text = calculation,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                fontWeight = FontWeight.Bold
            )
        }

        Text(
            text = "烹饪步骤",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp)
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp
        )

        // Steps come from state.steps rather than the recipe because each one carries its isDone
        // progress. A click stores the zero-based index and the step in stepDialogStatus, which
        // StepDialog watches, while the card shows i + 1, so the first step is labelled 1.
        state.steps.forEachIndexed { i, step ->
            Card(
                onClick = { state.stepDialogStatus = StepDialogStatus.Show(i, step) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(
                        text = (i + 1).toString(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // A finished step is struck through, so progress shows on the list without
                    // opening the dialog.
                    Text(
                        text = step.description,
                        modifier = Modifier.padding(start = 16.dp),
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = if (step.isDone) TextDecoration.LineThrough else null
                        )
                    )
                }
            }
        }

        // The tips block and its heading appear only when recipe.notes has non-blank text, and the
        // text can be selected for copying.
        if (recipe.notes.isNotBlank()) {
            Text(
                text = "小贴士/备注",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                thickness = 1.dp
            )
            SelectionContainer {
                Text(
                    text = recipe.notes,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    fontStyle = FontStyle.Italic
                )
            }
        }

        // Visibility is decided by recipe.images, while the thumbnails come from assetsImages.
        if (recipe.images.isNotEmpty()) {
            Text(
                text = "相关图片",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                thickness = 1.dp
            )

            // A null value means no preview is open. The flag is remembered inside the images
            // branch, so it exists only while that branch is composed.
            val imagePreviewPath: MutableState<String?> = remember { mutableStateOf(null) }
            // The fixed 120 dp height includes the 16 dp top padding, so thumbnails filling the
            // height are 104 dp tall and keep their aspect ratio for width.
            LazyRow(
                modifier = Modifier.height(120.dp).padding(top = 16.dp),
                contentPadding = PaddingValues(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Clicking a thumbnail stores its path, and that non-null path opens the preview
                // dialog below.
                val images = recipe.assetsImages
                items(images) { image ->
                    AsyncImage(
                        model = image,
                        contentDescription = "Image",
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickable { imagePreviewPath.value = image }
                    )
                }
            }

            // preview the image
            val previewPath = imagePreviewPath.value
            // Dismissing the dialog or tapping the image sets the path back to null, which removes
            // the dialog on the next recomposition.
            if (previewPath != null) {
                Dialog(onDismissRequest = { imagePreviewPath.value = null }) {
                    // The zoom state is remembered inside the dialog content, so each new preview
                    // starts unzoomed. Double tap steps through three zoom levels, and
                    // ContentScale.Inside only scales the image down to fit, never up.
                    val zoomState = rememberZoomState()
                    AsyncImage(
                        model = previewPath,
                        contentDescription = "Image",
                        modifier = Modifier
                            .fillMaxSize()
                            .zoomable(
                                zoomState = zoomState,
                                onTap = { imagePreviewPath.value = null },
                                onDoubleTap = zoomState.threeLevelZoomOnDoubleTap()
                            ),
                        contentScale = ContentScale.Inside
                    )
                }
            }
        }
    }
    // StepDialog sits in CookContent after the Column, so step dialogs can appear only while a
    // recipe is shown.
    StepDialog(state = state)
}

/**
 * The dialog is driven entirely by stepDialogStatus. Dismiss shows nothing, Show shows the step
 * text with its buttons, and Time replaces it with the countdown; Show and Time both carry the
 * step index and step status.
 */
@Composable
private fun StepDialog(state: CookState) {
    when (val status = state.stepDialogStatus) {
        StepDialogStatus.Dismiss -> {}
        is StepDialogStatus.Show -> {
            // The empty onDismissRequest means a back press or an outside tap does not close this
            // dialog; only the cancel button does.
            AlertDialog(
                onDismissRequest = {
                    // do nothing
                },
                confirmButton = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The timer button appears only for a step with a positive duration, and
                        // it switches the status to Time with the same index and step.
                        if (status.stepStatus.durationSeconds > 0) {
                            TextButton(
                                onClick = { state.stepDialogStatus = StepDialogStatus.Time(status.index, status.stepStatus) }
                            ) {
                                Text("计时")
                            }
                        }
                        // This marks the step done through the state and leaves the dialog open.
                        // The button label reads isDone from the step held in the status, not from
                        // state.steps.
                        TextButton(
                            onClick = { state.stepDone(status.index) },
                        ) {
                            Text(if (status.stepStatus.isDone) "已完成" else "完成")
                        }
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { state.stepDialogStatus = StepDialogStatus.Dismiss }
                    ) {
                        Text("取消")
                    }
                },
                text = {
                    Text(text = status.stepStatus.description)
                }
            )
        }
        is StepDialogStatus.Time -> {
            // Leaving the countdown returns the status to Dismiss, and finishing marks the step at
            // the same index as done.
            TimeDownDialog(
                status = status.stepStatus,
                onDismiss = { state.stepDialogStatus = StepDialogStatus.Dismiss },
                onFinish = { state.stepDone(status.index) },
            )
        }
    }
}

/**
 * Splits the total into whole minutes and leftover seconds, each padded to two digits. For
 * example, 125 gives 2 minutes and 125 - 120 = 5 seconds, so "02:05", while 6000 gives "100:00"
 * because the width is only a minimum.
 */
private fun formatSecondsToMMSS(seconds: Int): String {
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong())
    val remainingSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes)
    return String.format("%02d:%02d", minutes, remainingSeconds)
}

@Composable
private fun TimeDownDialog(
    status: DishStepStatus,
    onDismiss: () -> Unit,
    onFinish: () -> Unit,
) {
    // The counter is keyed on the duration, so a step with a different duration gets a fresh
    // counter.
    val timeLeft = remember(status.durationSeconds) { mutableIntStateOf(status.durationSeconds) }

    // 倒计时
    LaunchedEffect(Unit) {
        // The effect resets the counter to the full duration when it starts. Each pass then waits
        // 1000 ms and subtracts one, so a 90 second step shows 01:30 and reaches 00:00 after 90
        // passes.
        timeLeft.intValue = status.durationSeconds
        while (timeLeft.intValue > 0) {
            delay(1000)
            timeLeft.intValue -= 1
        }
        // Reaching zero first marks the step done, then dismisses. Dismissing sets the status to
        // Dismiss and removes this dialog, and leaving composition cancels the effect, so closing
        // the dialog early never calls onFinish from here.
        if (timeLeft.intValue == 0) {
            onFinish()
            onDismiss()
        }
    }

    // Back presses and outside taps are ignored. The confirm button calls onFinish only, so the
    // step is marked done but the dialog and countdown stay until dismissal or zero.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onFinish
            ) {
                Text("完成")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) {
                // Exiting returns to Dismiss without marking the step done.
                Text("退出计时")
            }
        },
        title = {
            Text("倒计时")
        },
        text = {
            Text(text = formatSecondsToMMSS(timeLeft.intValue), fontWeight = FontWeight.Bold, fontSize = 24.sp)
        }
    )
}
