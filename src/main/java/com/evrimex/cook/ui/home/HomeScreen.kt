/*
 * Builds the home screen of a cooking app in Jetpack Compose from hard-coded sample lists, stacked
 * in one LazyColumn under a top bar: an auto-advancing image carousel, a four-column grid of
 * category shortcuts, and a two-column grid of recipe cards. HomeScreen holds the screen-level
 * state, which is two boolean flags for the floating action button menu and the random-recipe
 * dialog. It hands route navigation to the caller through navigateToTrialRoute. Category chips
 * forward their stored route, recipe cards forward their path wrapped in CookingRoutes.Cook, and
 * the view-all button sends a default CookingRoutes.Dishes. The recipe grid gets an explicit
 * height computed from its card count because it sits inside a parent that scrolls in the same
 * direction.
 */
package com.evrimex.cook.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Cake
import androidx.compose.material.icons.outlined.Celebration
import androidx.compose.material.icons.outlined.Eco
import androidx.compose.material.icons.outlined.Fastfood
import androidx.compose.material.icons.outlined.Grass
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.LocalCafe
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.Phishing
import androidx.compose.material.icons.outlined.Restaurant
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingActionButtonMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.evrimex.cook.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import renrevik.common.basic.route.TrialRoute
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.dishes.state.DishesIndexTypes
import renrevik.guide.cooking.widgets.RecipeDrawDialog

/**
 * Pages of the carousel, shown in list order. The carousel reads each entry's imageResId for the
 * picture and its altText as the content description, and the list size sets the page count.
 */
val sampleFeaturedRecipes =
    listOf<FeaturedRecipe>(
        FeaturedRecipe(R.drawable.dishes_1, "新疆大盘鸡", "新疆大盘鸡"),
        FeaturedRecipe(R.drawable.dishes_2, "扬州炒饭", "扬州炒饭"),
        FeaturedRecipe(R.drawable.dishes_3, "糖醋排骨", "糖醋排骨"),
    )

/**
 * Eight shortcut entries, which QuickCategoriesGrid lays out four per row, so they fill exactly
 * two rows. Each entry carries the route its chip emits when tapped: the first seven open
 * CookingRoutes.Dishes in CATEGORY mode with an index, and the last opens CookingRoutes.TipList
 * instead. List order is display order, left to right then top to bottom, and does not follow the
 * index values.
 */
val sampleQuickCategories =
    listOf<QuickCategory>(
        QuickCategory(
            "主食",
            Icons.Outlined.Restaurant,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 4),
        ),
        QuickCategory(
            "早餐",
            Icons.Outlined.Timer,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 3),
        ),
        QuickCategory(
            "甜品",
            Icons.Outlined.Cake,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 9),
        ),
        QuickCategory(
            "素菜",
            Icons.Outlined.Eco,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 0),
        ),
        QuickCategory(
            "饮料",
            Icons.Outlined.LocalCafe,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 7),
        ),
        QuickCategory(
            "荤菜",
            Icons.Outlined.Fastfood,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 1),
        ),
        QuickCategory(
            "汤粥",
            Icons.Outlined.Celebration,
            cookRoute = CookingRoutes.Dishes(DishesIndexTypes.CATEGORY, 6),
        ),
        QuickCategory("小贴士", Icons.Outlined.Lightbulb, cookRoute = CookingRoutes.TipList),
    )

/**
 * Cards for the hot recipes section, where a tap sends the path string on wrapped in
 * CookingRoutes.Cook. RecipeCardVertical picks its footer from which optional fields are set: the
 * first four entries give rating and time, and the last two give a seasonal tag and icon instead.
 * Six entries make three grid rows of two.
 */
val sampleCombinedRecipes =
    listOf<RecipeItem>(
        RecipeItem(
            path = "荤菜/可乐鸡翅/可乐鸡翅.json",
            imageResId = R.drawable.dishes_4,
            title = "可乐鸡翅",
            description = "经典美味，简单易学",
            rating = 4.8f,
            time = "25分钟",
        ),
        RecipeItem(
            path = "荤菜/麻婆豆腐/麻婆豆腐.json",
            imageResId = R.drawable.dishes_5,
            title = "麻婆豆腐",
            description = "麻辣鲜香，下饭神器",
            rating = 4.7f,
            time = "20分钟",
        ),
        RecipeItem(
            path = "荤菜/宫保鸡丁/宫保鸡丁.json",
            imageResId = R.drawable.dishes_6,
            title = "宫保鸡丁",
            description = "鲜香滑嫩，经典川菜",
            rating = 4.9f,
            time = "30分钟",
        ),
        RecipeItem(
            path = "水产/水煮鱼/水煮鱼.json",
            imageResId = R.drawable.dishes_7,
            title = "水煮鱼",
            description = "麻辣过瘾，鱼肉鲜嫩",
            rating = 4.6f,
            time = "40分钟",
        ),
        RecipeItem(
            path = "水产/清蒸鲈鱼/清蒸鲈鱼.json",
            imageResId = R.drawable.dishes_8,
            title = "清蒸鲈鱼",
            description = "原汁原味，鲜美嫩滑",
            seasonalTag = "时令海鲜",
            seasonalIconVector = Icons.Outlined.Phishing,
        ),
        RecipeItem(
            path = "素菜/地三鲜/地三鲜.json",
            imageResId = R.drawable.dishes_9,
            title = "地三鲜",
            description = "家常美味，营养丰富",
            seasonalTag = "田园时蔬",
            seasonalIconVector = Icons.Outlined.Grass,
        ),
    )

// Define spacing and item heights
private val QUICK_CATEGORY_GRID_SPACING = 12.dp
/**
 * RecipeCardVertical and RecipeSection's grid height formula both read this fixed card height, so
 * the two stay consistent when it changes.
 */
private val RECIPE_CARD_HEIGHT = 210.dp
/**
 * Used for both the row and column gaps of the recipe grid, and counted once per gap between rows
 * in the grid height formula.
 */
private val RECIPE_GRID_SPACING = 12.dp

/**
 * Screen entry point. navigateToMine is wired only to the top bar's person icon, and every other
 * destination goes through navigateToTrialRoute.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun HomeScreen(
    navigateToMine: () -> Unit,
    navigateToTrialRoute: (TrialRoute) -> Unit,
) {
    // rememberSaveable keeps the menu's open state across configuration changes and process
    // recreation, while the dialog flag below uses plain remember and starts closed again. The
    // MutableState holders themselves, not their current values, are passed to fabMenuButton and
    // fabMenuItems.
    val fabMenuExpanded = rememberSaveable { mutableStateOf(false) }
    val openRecipeDrawDialog = remember { mutableStateOf(false) }
    // The content lambda applies only the top inner padding to the list. The bottom padding comes
    // back as a trailing Spacer item, so content can scroll under the bottom area while the last
    // card can still be scrolled clear of it.
    Scaffold(
        topBar = {
            HomeTopAppBar(navigateToMine)
        },
        floatingActionButton = {
            FloatingActionButtonMenu(
                expanded = fabMenuExpanded.value,
                button = {
                    fabMenuButton(fabMenuExpanded)
                },
                content = {
                    fabMenuItems(fabMenuExpanded, navigateToTrialRoute, openRecipeDrawDialog)
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = innerPadding.calculateTopPadding())
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            item {
                // Carousel Section
                FeaturedRecipesCarousel(recipes = sampleFeaturedRecipes)
            }

            // Separates the carousel from the category grid, with the LazyColumn's 20dp spacing
            // applied on both sides of it.
            item {
                HorizontalDivider()
            }

            item {
                // Quick categories grid
                QuickCategoriesGrid(
                    categories = sampleQuickCategories,
                    onCategoryClick = { route -> navigateToTrialRoute(route) },
                )
            }

            // Recipe taps build a Cook route from the card's path, while the view-all button opens
            // CookingRoutes.Dishes with its default arguments rather than a category filter.
            item {
                // Hot Recipes Section
                RecipeSection(
                    title = "热门菜谱",
                    recipes = sampleCombinedRecipes,
                    onRecipeClick = { path -> navigateToTrialRoute(CookingRoutes.Cook(path)) },
                    onViewAllClick = {
                        navigateToTrialRoute(CookingRoutes.Dishes())
                    },
                )
            }

            item {
                // Keep the last item clear of the bottom inset
                Spacer(modifier = Modifier.height(innerPadding.calculateBottomPadding()))
            }
        }

        // 菜谱随机弹窗
        RecipeDrawDialog(
            openRecipeDrawDialog.value,
            { openRecipeDrawDialog.value = false },
            { recipe -> navigateToTrialRoute(CookingRoutes.Cook(recipe.path)) }
        )
    }
}

/**
 * The title Text sets its colour directly and also through titleContentColor; both use onSurface,
 * so they agree.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopAppBar(navigateToMine: () -> Unit) {
    TopAppBar(
        title = {
            Text(
                text = "阅读食谱",
                color = MaterialTheme.colorScheme.onSurface,
            )
        },
        actions = {
            IconButton(onClick = navigateToMine) {
                // The person icon is the bar's only action and calls navigateToMine directly.
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = "个人中心",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                titleContentColor = MaterialTheme.colorScheme.onSurface,
            ),
    )
}

/**
 * Shows one full-width, 180dp image per recipe and advances by itself every 3.5 seconds, wrapping
 * from the last page back to the first.
 */
@Composable
fun FeaturedRecipesCarousel(recipes: List<FeaturedRecipe>) {
    val pagerState = rememberPagerState(pageCount = { recipes.size })
    val coroutineScope = rememberCoroutineScope()

    // Keying on currentPage restarts the timer whenever the page changes, whether by auto-advance
    // or a user swipe, so each page stays up for the full delay after it arrives. Keying on the
    // size restarts it when the list length changes.
    LaunchedEffect(pagerState.currentPage, recipes.size) {
        // Nothing to cycle through without pages
        if (recipes.isEmpty()) return@LaunchedEffect
        delay(3500)
        // With three recipes the pages go 0, 1, 2, and then (2 + 1) % 3 = 0. The empty check above
        // also keeps this modulo from dividing by zero.
        val nextPage = (pagerState.currentPage + 1) % recipes.size
        // The scroll runs in the composition's scope rather than in this effect's coroutine, which
        // is cancelled and restarted once currentPage changes. scrollToPage jumps to the page
        // without animation.
        coroutineScope.launch {
            pagerState.scrollToPage(nextPage)
        }
    }

    // clip gives the pager rounded 16dp corners, so the cropped images are cut to the same radius.
    HorizontalPager(
        state = pagerState,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(16.dp)),
    ) { page ->
        val recipe = recipes[page]
        // ContentScale.Crop fills the whole page and cuts off whatever overflows the 180dp height
        // or the width.
        Image(
            painter = painterResource(id = recipe.imageResId),
            contentDescription = recipe.altText,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Lays the categories out under a section heading in rows of four equal-width cells. Tapping a
 * chip reports that category's stored route to onCategoryClick.
 */
@Composable
fun QuickCategoriesGrid(
    categories: List<QuickCategory>,
    onCategoryClick: (CookingRoutes) -> Unit,
) {
    Column {
        Text(
            text = "快速分类",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), // Additional padding for section
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        // chunked(4) splits the list into rows: eight categories give two rows of four, and six
        // would give one row of four and one of two. Each row gets half the grid spacing above and
        // below, so two adjacent rows add up to the full 12dp.
        categories.chunked(4).forEach { rowCategories ->
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = QUICK_CATEGORY_GRID_SPACING / 2),
                horizontalArrangement = Arrangement.spacedBy(QUICK_CATEGORY_GRID_SPACING),
                verticalAlignment = Alignment.Top,
            ) {
                // Each chip sits in a Box with weight 1f, so the cells share the row width equally
                // after the 12dp gaps.
                rowCategories.forEach { category ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        QuickCategoryChip(
                            category = category,
                            onClick = { onCategoryClick(category.cookRoute) },
                        )
                    }
                }
                // Pads a short last row with weighted spacers so its chips keep a quarter of the
                // width instead of stretching. A row of two gets two spacers, and a full row gets
                // none.
                repeat(4 - rowCategories.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Tappable outlined card that shows a category's icon above its one-line name.
 */
@Composable
fun QuickCategoryChip(
    category: QuickCategory,
    onClick: () -> Unit,
) {
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors =
            CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        border =
            BorderStroke(
                1.dp,
                MaterialTheme.colorScheme.outline,
            ),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The 6dp bottom padding comes after the 28dp size, so it sits inside that box and
            // shrinks the icon's drawing area instead of adding height.
            Icon(
                imageVector = category.iconVector,
                contentDescription = category.name,
                modifier = Modifier.size(28.dp).padding(bottom = 6.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            // Long names are cut to one line with an ellipsis, so a long name cannot wrap and make
            // its chip taller.
            Text(
                text = category.name,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Renders a titled header with a view-all button, and beneath it either a two-column card grid or
 * a placeholder line when the list is empty.
 */
@Composable
fun RecipeSection(
    title: String,
    recipes: List<RecipeItem>,
    onRecipeClick: (String) -> Unit,
    onViewAllClick: () -> Unit,
) {
    // The grid sits inside the screen's vertically scrolling LazyColumn, so it cannot measure with
    // unbounded height and needs the fixed height computed here. The row count is recipes.size
    // halved and rounded up, so six recipes give 3 rows and 3 × 210dp = 630dp of cards.
    val cardsHeight = ((recipes.size + 1) / 2) * RECIPE_CARD_HEIGHT
    // There is one gap between each pair of rows, so 3 rows give 2 gaps. With no recipes this
    // would be -1, which the clamp raises to zero.
    val gapCount = (((recipes.size + 1) / 2) - 1).coerceAtLeast(0)
    // Adds the gaps and the 4dp top and bottom content padding, so six recipes give 630 + 2 × 12 +
    // 8 = 662dp. If card height, spacing or the grid's content padding changes, this formula must
    // change with it.
    val gridHeight = cardsHeight + (gapCount * RECIPE_GRID_SPACING) + (4.dp * 2)

    Column {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            TextButton(onClick = onViewAllClick) {
                Text("查看全部", color = MaterialTheme.colorScheme.primary)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The grid is composed only when there is something to show, and an empty list gets the
        // centred message instead.
        if (recipes.isNotEmpty()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(gridHeight),
                contentPadding = PaddingValues(vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(RECIPE_GRID_SPACING),
                horizontalArrangement = Arrangement.spacedBy(RECIPE_GRID_SPACING),
            ) {
                // Each card reports its recipe's path, which HomeScreen wraps in
                // CookingRoutes.Cook.
                items(recipes) { recipe ->
                    RecipeCardVertical(
                        recipe = recipe,
                        onClick = { onRecipeClick(recipe.path) },
                    )
                }
            }
        } else {
            // The empty-state message includes the section title.
            Text(
                text = "暂无${title}菜谱",
                modifier =
                    Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Fixed-height card with a 110dp cropped image on top, then the title and description, and a
 * footer row held at the bottom.
 */
@Composable
fun RecipeCardVertical(
    recipe: RecipeItem,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(RECIPE_CARD_HEIGHT),
        shape = RoundedCornerShape(12.dp),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    MaterialTheme.colorScheme.surfaceContainerHigh,
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column {
            Image(
                painter = painterResource(id = recipe.imageResId),
                contentDescription = recipe.title,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(110.dp),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives this column the height left under the image, and SpaceBetween
            // pushes the footer row to its bottom edge whatever the description length.
            Column(
                modifier =
                    Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    Text(
                        text = recipe.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Limited to two ellipsized lines, so a long description cannot push the
                    // footer past the fixed card height.
                    Text(
                        text = recipe.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = 2.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Rating and time show only when both are set. Otherwise the seasonal tag and
                    // icon show if both of those are set, and if neither pair is complete the row
                    // stays empty. A recipe with a rating but no time falls through to the
                    // seasonal check.
                    if (recipe.rating != null && recipe.time != null) {
                        Icon(
                            imageVector = Icons.Outlined.LocalFireDepartment,
                            contentDescription = "热度",
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // The rating float prints with Kotlin's default formatting, so 4.8f shows
                        // as 4.8 after the leading space.
                        Text(
                            text = " ${recipe.rating}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(start = 2.dp),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = "·",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(horizontal = 4.dp),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Icon(
                            imageVector = Icons.Outlined.Schedule,
                            contentDescription = "时间",
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = " ${recipe.time}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(start = 2.dp),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    } else if (recipe.seasonalTag != null && recipe.seasonalIconVector != null) {
                        // Tinted with the tertiary colour, where the rating icon in the other
                        // branch uses primary.
                        Icon(
                            imageVector = recipe.seasonalIconVector,
                            contentDescription = "时令",
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.tertiary,
                        )
                        Text(
                            text = " ${recipe.seasonalTag}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(start = 2.dp),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}
