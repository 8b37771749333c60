/*
 * Renders the dish index screen: a search bar as the top bar, two floating buttons that flip the
 * grouping and ask for a random dish, a tab row bound to a pager of dish lists, and a dialog for
 * the random pick. All data and status live in the object returned by rememberDishesState; this
 * screen reads its index data, search results and dialog status, and writes back the grouping type
 * and the dialog status. A tap on a search result, a list item or the dialog's confirm button ends
 * in navigateToCooking with a Cook route built from that entry's path. DishesSearch keeps its own
 * expanded flag and query text and passes each query change up through onSearch.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Casino
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import renrevik.common.basic.widget.ProcessLoading
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.R
import renrevik.guide.cooking.dishes.state.DishesIndexTypes
import renrevik.guide.cooking.dishes.state.DishesIndexUiData
import renrevik.guide.cooking.dishes.state.DishesRandomDialogStatus
import renrevik.guide.cooking.dishes.state.rememberDishesState

import renrevik.guide.cooking.dishes.model.DishIndexEntry

/**
 * dishesIndexTypes is the grouping the screen opens with, and initialPageIndex is the page to show
 * under that grouping; under the other grouping the pager starts at page 0 instead.
 */
@Composable
fun DishesScreen(
    dishesIndexTypes: DishesIndexTypes,
    initialPageIndex: Int,
    navigateUp: () -> Unit,
    navigateToCooking: (CookingRoutes.Cook) -> Unit,
) {
    // The index data, search results, current grouping and random-dialog status used below are all
    // read from and written to this one state object.
    val state = rememberDishesState(dishesIndexTypes)
    // Only the top inset is applied to the content column; the bottom inset is added as a trailing
    // spacer inside each list, and as padding on the loading box, so the last items can scroll
    // clear of the bottom edge.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            DishesSearch(
                onSearch = { state.search(it) },
                searchResults = state.searchResults,
                navigateUp = navigateUp,
                onItemClick = { navigateToCooking(CookingRoutes.Cook(it.path)) }
            )
        },
        floatingActionButton = {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Flips the grouping between its two values; the when is used as an expression
                // with no else branch, so adding another DishesIndexTypes value will not compile
                // here until it is handled.
                FloatingActionButton(
                    onClick = {
                        state.dishesIndexUiType = when (state.dishesIndexUiType) {
                            // Example: from CATEGORY one tap gives DIFFICULTY, and a second tap
                            // returns to CATEGORY.
                            DishesIndexTypes.CATEGORY -> DishesIndexTypes.DIFFICULTY
                            DishesIndexTypes.DIFFICULTY -> DishesIndexTypes.CATEGORY
                        }
                    },
                ) {
                    // A null content description gives the icon no spoken label of its own.
                    Icon(Icons.Outlined.Sync, null)
                }

                // The dialog near the end of this function appears once randomDish leaves
                // dishesRandomDialogStatus as Show.
                ExtendedFloatingActionButton(
                    icon = { Icon(Icons.Outlined.Casino, null) },
                    text = { Text(stringResource(R.string.dishes_random)) },
                    onClick = { state.randomDish() },
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(top = padding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Processing shows only a loading indicator, while Done carries the tab titles and a
            // map from each title to its dishes.
            when (val uiData = state.dishesIndexUiData) {
                DishesIndexUiData.Processing -> {
                    // This branch has no list to hold a bottom spacer, so the bottom inset is
                    // applied here as padding instead.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = padding.calculateBottomPadding())
                    ) {
                        ProcessLoading()
                    }
                }

                is DishesIndexUiData.Done -> {
                    // Tab clicks need a coroutine scope because scrollToPage is a suspend
                    // function.
                    val scope = rememberCoroutineScope()
                    // A new index result gets a fresh pager state
                    val pagerState = key(uiData) {
                        // Because of key(uiData), each new Done value drops the old pager state
                        // and builds a fresh one, so a stale page index cannot outlive the data it
                        // belonged to. initialPageIndex is only used while the grouping equals the
                        // one the screen opened with; for example, opened on CATEGORY at page 3, a
                        // switch to DIFFICULTY starts at page 0, and new CATEGORY data starts at
                        // page 3 again.
                        if (state.dishesIndexUiType == dishesIndexTypes) {
                            rememberPagerState(
                                initialPage = initialPageIndex,
                                pageCount = { uiData.tabTexts.size }
                            )
                        } else {
                            rememberPagerState(
                                initialPage = 0,
                                pageCount = { uiData.tabTexts.size }
                            )
                        }
                    }
                    // The selected tab follows the pager's current page, so swiping moves the
                    // indicator; clicking a tab jumps the pager without animation via
                    // scrollToPage.
                    PrimaryScrollableTabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier.fillMaxWidth(),
                        tabs = {
                            uiData.tabTexts.forEachIndexed { index, item ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = { scope.launch { pagerState.scrollToPage(index) } },
                                    text = {
                                        Text(
                                            text = item,
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    }
                                )
                            }
                        }
                    )
                    // weight(1f) gives the pager all the column height left below the tab row.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) { index ->
                        val list = uiData.map.getValue(uiData.tabTexts[index])
                        // The list above comes from map.getValue, which throws if a tab title is
                        // missing from the map, so every entry of tabTexts must be a key there. A
                        // single fixed column lays the dishes out as a vertical list, and path is
                        // the item key, so paths must be unique within one page, since Compose
                        // lazy layouts reject duplicate keys.
                        LazyVerticalStaggeredGrid(
                            modifier = Modifier.fillMaxSize(),
                            columns = StaggeredGridCells.Fixed(1),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalItemSpacing = 16.dp,
                            contentPadding = PaddingValues(16.dp),
                            content = {
                                items(
                                    items = list,
                                    key = { it.path }
                                ) { item ->
                                    DishesItem(
                                        dishesIndexItem = item,
                                        onClick = {
                                            navigateToCooking(
                                                CookingRoutes.Cook(item.path)
                                            )
                                        }
                                    )
                                }
                                item {
                                    // Trailing spacer as tall as the Scaffold's bottom inset, so
                                    // the last dish can scroll above the bottom edge.
                                    Spacer(
                                        modifier = Modifier.height(
                                            padding.calculateBottomPadding()
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

        // Dismiss draws nothing; Show draws a dialog over the screen for the entry it carries.
        when (val dishesRandomDialogStatus = state.dishesRandomDialogStatus) {
            DishesRandomDialogStatus.Dismiss -> {}
            is DishesRandomDialogStatus.Show -> {
                // A back press or an outside tap, the confirm button and the cancel button all set
                // the status back to Dismiss; only confirm also navigates, using the chosen
                // entry's path, after the reset.
                AlertDialog(
                    onDismissRequest = {
                        state.dishesRandomDialogStatus = DishesRandomDialogStatus.Dismiss
                    },
                    title = {
                        Text(
                            text = dishesRandomDialogStatus.entry.title,
                            style = MaterialTheme.typography.headlineSmall
                        )
                    },
                    text = {
                        DishesRandomDialogContent(dishesRandomDialogStatus)
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            state.dishesRandomDialogStatus = DishesRandomDialogStatus.Dismiss
                            navigateToCooking(
                                CookingRoutes.Cook(
                                    dishesRandomDialogStatus.entry.path
                                )
                            )
                        }) {
                            // The button labels use the platform's own OK and Cancel strings from
                            // android.R, not app resources.
                            Text(
                                text = stringResource(android.R.string.ok),
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                state.dishesRandomDialogStatus =
                                    DishesRandomDialogStatus.Dismiss
                            }) {
                            Text(
                                text = stringResource(android.R.string.cancel),
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * The search bar doubles as the top bar: collapsed, its leading arrow leaves the screen, and
 * expanded, it lists searchResults, which the caller supplies. This function shows that list as
 * given and filters nothing itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DishesSearch(
    onSearch: (String) -> Unit,
    searchResults: List<DishIndexEntry>,
    navigateUp: () -> Unit,
    onItemClick: (DishIndexEntry) -> Unit,
    modifier: Modifier = Modifier
) {
    // expanded is kept across activity recreation through rememberSaveable, while the query text
    // below uses plain remember and so starts empty again after recreation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    // Horizontal padding animates from 16dp when collapsed to 0dp when expanded, so the bar grows
    // to the full width as it opens.
    val horizontalPadding = animateDpAsState(targetValue = if (expanded) 0.dp else 16.dp)
    // The Box is marked as a traversal group and the SearchBar gets traversalIndex 0f, which sets
    // the order screen readers use to reach the bar among the elements in this group.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .semantics { isTraversalGroup = true },
        contentAlignment = Alignment.TopStart
    ) {
        // Each query change stores the text and calls onSearch right away, so results follow every
        // keystroke; the keyboard search action is an empty lambda because nothing more is left to
        // do there.
        SearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = searchText.value,
                    onQueryChange = {
                        searchText.value = it
                        onSearch(it)
                    },
                    onSearch = {},
                    expanded = expanded,
                    onExpandedChange = { expanded = it },
                    placeholder = { Text(text = stringResource(R.string.dishes_searching)) },
                    leadingIcon = {
                        if (expanded) {
                            // While expanded, the leading arrow only collapses the bar and leaves
                            // the query text as it was.
                            IconButton(onClick = { expanded = false }) {
                                Icon(
                                    Icons.AutoMirrored.Outlined.ArrowBack,
                                    null
                                )
                            }
                        } else {
                            // While collapsed, the same slot shows an arrow that leaves the screen
                            // through navigateUp.
                            IconButton(onClick = {
                                navigateUp()
                            }) {
                                Icon(
                                    Icons.AutoMirrored.Default.ArrowBack,
                                    null
                                )
                            }
                        }
                    },
                    trailingIcon = {
                        if (expanded) {
                            // The clear button acts in two steps. Example: with query "soup", one
                            // tap empties the text and calls onSearch with an empty string, and a
                            // second tap on the empty query collapses the bar.
                            IconButton(
                                onClick = {
                                    if (searchText.value.isEmpty()) {
                                        expanded = false
                                    } else {
                                        searchText.value = ""
                                        // The emptied query lists every dish again
                                        onSearch("")
                                    }
                                }
                            ) {
                                Icon(Icons.Outlined.Clear, null)
                            }
                        }
                    }
                )
            },
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding.value)
                .semantics { traversalIndex = 0f }
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Rows are not keyed, so they are tracked by position as searchResults changes.
                items(searchResults) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Navigation is requested first, then the bar collapses, so
                                // returning to this screen finds the search closed.
                                onItemClick(item)
                                expanded = false
                            },
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // bodyMedium is applied to every text inside the row, which here is just
                        // the dish title.
                        ProvideTextStyle(MaterialTheme.typography.bodyMedium) {
                            Text(item.title)
                        }
                    }
                }
            }
        }
    }
}
