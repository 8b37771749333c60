/*
 * Shows the saved recipes as a scrollable list of cards, switching between a loading indicator, an
 * empty-state prompt and the list according to the status held by the remembered collection state.
 * Each card reads its notes through a flow keyed by the recipe path and writes them back through
 * the state's save function, so the card never keeps its own copy of the notes. All navigation
 * goes back to the caller through the two lambdas.
 */
package renrevik.guide.cooking.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.flow.Flow

import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.basic.widget.ProcessLoading
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.collection.state.CollectionState
import renrevik.guide.cooking.collection.state.CollectionUiStatus
import renrevik.guide.cooking.collection.state.PathDishRecipe
import renrevik.guide.cooking.collection.state.rememberCollectionState
import renrevik.guide.cooking.widgets.CookingReflectionInputDialog

/**
 * Only the scaffold's top inset is applied to the container. The bottom inset is added to the
 * list's content padding instead, so items can scroll under the bottom bar while the last item can
 * still scroll fully into view.
 */
@Composable
fun CollectionScreen(
    navigateUp: () -> Unit,
    navigateToCooking: (CookingRoutes) -> Unit,
) {
    // Status, notes and saving all go through this one state object. Because it is remembered, it
    // survives recomposition but not leaving the composition.
    val state = rememberCollectionState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(
                title = "收藏的菜谱", navigateUp = navigateUp
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding()),
            contentAlignment = Alignment.TopStart,
        ) {
            // Binding the status to a local value lets the Success branch read its recipe list
            // through the smart cast.
            when (val status = state.status) {
                is CollectionUiStatus.Success -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = innerPadding.calculateBottomPadding() + 16.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // The items have no key, so each card's remembered dialog flag is tied to
                        // its position in the list rather than to a particular recipe.
                        items(status.dishRecipeList) {
                            // Member references are passed instead of the state itself, so the
                            // item can only read or save notes for a given path.
                            CollectionItem(
                                pathDish = it,
                                onNavigateToCooking = navigateToCooking,
                                notesFlow =  state::pathToNotes ,
                                saveNotes = state::saveNotes,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }

                // When nothing has been saved yet, this prompt sends the user to the dish list
                // route with its default arguments.
                CollectionUiStatus.Empty -> TextButton(
                    onClick = { navigateToCooking(CookingRoutes.Dishes()) },
                    modifier = Modifier.align(Alignment.Center),
                    content = { Text("快来收藏菜谱吧") },
                )

                CollectionUiStatus.Loading -> ProcessLoading()
            }
        }
    }
}

/**
 * Renders one saved recipe. A header row shows the title, category and difficulty, followed by the
 * optional introduction and notes, then buttons to start cooking or record notes. A dialog saves
 * the entered notes under the recipe's path.
 */
@Composable
private fun CollectionItem(
    pathDish: PathDishRecipe,
    onNavigateToCooking: (CookingRoutes) -> Unit,
    notesFlow: (String) -> Flow<String>,
    saveNotes: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This flag is remembered separately for each item, so opening one card's dialog leaves every
    // other card unaffected.
    var openInputDialog by remember { mutableStateOf(false) }
    // The notes start as an empty string until the flow emits, which keeps the notes line hidden.
    // Collection pauses while the lifecycle is below the started state.
    val notes by notesFlow(pathDish.path).collectAsStateWithLifecycle("")
    Card(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = pathDish.dishRecipe.title,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = pathDish.dishRecipe.category,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = pathDish.dishRecipe.difficulty,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // A blank introduction is skipped, so a card without one has no empty padded gap.
        if (pathDish.dishRecipe.introduction.isNotBlank())
            Text(
                text = pathDish.dishRecipe.introduction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
            )
        // Blank notes, including the initial empty value, hide this line. Otherwise the notes
        // appear after a fixed label.
        if (notes.isNotBlank())
            Text(
                text = "做菜心得："+notes,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                fontWeight = FontWeight.Bold
            )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Opens the cooking route for this recipe, which is identified only by its path.
            TextButton(
                onClick = { onNavigateToCooking(CookingRoutes.Cook(pathDish.path)) },
                content = { Text("去做菜") },
            )

            TextButton(
                onClick = { openInputDialog = true },
                content = { Text("记录心得") },
            )
        }
    }
    // This call is always composed, with the open flag passed as showDialog. Confirming saves the
    // entered text under this recipe's path and then closes the dialog. The current notes are
    // passed as the last argument.
    CookingReflectionInputDialog(
        showDialog = openInputDialog,
        onDismissRequest = { openInputDialog = false },
        onConfirm = {
            saveNotes(pathDish.path, it)
            openInputDialog = false
        },
        notes,
    )

}
