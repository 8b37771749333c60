/*
 * Tests the dish list reached from Home's chips: the order of the category tabs, the difficulty
 * tabs behind the toggle, the random dish dialog and search. dishes reads the index asset the app
 * ships, so the random test can tell which dish the dialog shows. Tabs are matched as selectable
 * nodes with a text, and their order is checked from the tabs' left edges.
 */
package renrevik.guide.cooking.dishes

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.evrimex.cook.AppTest
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import renrevik.guide.cooking.R
import renrevik.guide.cooking.dishes.model.DishIndexEntry

// A tall screen keeps Home's chips clear of its menu button
@Config(qualifiers = "w400dp-h1600dp")
class DishesTest : AppTest() {
    private val categories = listOf("素菜", "荤菜", "水产", "早餐", "主食", "半成品", "汤粥", "饮料", "酱料", "甜品")

    /**
     * lazy means the asset is read only by a test that uses dishes, and only after the context is
     * available.
     */
    private val dishes by lazy {
        // The index maps category names to entry lists; flattening drops the keys and keeps every
        // entry with its own category.
        Json.decodeFromString<Map<String, List<DishIndexEntry>>>(
            context.assets.open("dishes/index_by_category.json").reader().readText()
        ).values.flatten()
    }

    private fun count(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().size

    private fun tab(text: String) = hasText(text) and isSelectable()

    /** Opens the dish list from Home's first tab chip, 素菜, and waits for that tab. */
    private fun openDishes() {
        toHome()
        click("素菜")
        // A count of zero for 热门菜谱 confirms Home is gone, since the same category texts also show
        // on Home.
        compose.waitUntil(5_000) { count(tab("素菜") and isSelected()) == 1 && count(hasText("热门菜谱")) == 0 }
    }

    private fun tabsInOrder(texts: List<String>) {
        val lefts = texts.map { compose.onNode(tab(it)).fetchSemanticsNode().positionInRoot.x }
        // The tabs are in order when sorting their left edges changes nothing: lefts of [10, 80,
        // 150] pass and [80, 10, 150] fail.
        assertEquals(lefts.sorted(), lefts)
    }

    @Test
    fun categoryTabsShowInOrderWithTheirDishes() {
        openDishes()
        tabsInOrder(categories)
        waitText("地三鲜")
        waitText("番茄炒蛋")
        click("荤菜")
        listOf("可乐鸡翅", "麻婆豆腐", "宫保鸡丁").forEach { waitText(it) }
    }

    @Test
    fun toggleShowsDifficultyTabs() {
        openDishes()
        // The toggle button sits next to the random button, whose label only the unmerged tree shows
        val random = hasAnyDescendant(hasText(context.getString(R.string.dishes_random)))
        compose.onNode(hasClickAction() and hasAnySibling(random), useUnmergedTree = true).performClick()
        // A 困难 tab with no 素菜 tab shows that the tabs switched from categories to difficulties.
        compose.waitUntil(5_000) { count(tab("困难")) == 1 && count(tab("素菜")) == 0 }
        tabsInOrder(listOf("简单", "中等", "困难"))
        click("困难")
        waitText("水煮鱼")
    }

    @Test
    fun randomShowsADishAndOkOpensIt() {
        openDishes()
        compose.onNode(hasText(context.getString(R.string.dishes_random)), useUnmergedTree = true).performClick()
        compose.waitUntil(5_000) { count(isDialog()) == 1 }
        // single fails unless exactly one known dish has its title inside the dialog; that dish's
        // category line is then checked.
        val shown = dishes.single { count(hasText(it.title) and hasAnyAncestor(isDialog())) == 1 }
        waitText("分类：${shown.category}")
        click(context.getString(android.R.string.ok))
        // The recipe replaces the list, whose tabs leave with it
        compose.waitUntil(5_000) { count(tab("甜品")) == 0 && count(hasText(shown.title)) > 0 }
    }

    @Test
    fun searchFiltersAndClearingShowsAll() {
        openDishes()
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("可乐")
        waitText("可乐鸡翅")
        // 地三鲜 stays on the 素菜 page under the results, but leaves the results
        compose.waitUntil(5_000) { count(hasText("地三鲜")) == 1 }
        // The clear icon is the field's last button
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasSetTextAction()), useUnmergedTree = true).onLast().performClick()
        // Two 地三鲜 nodes and one 红豆沙 show that the unfiltered list is back after clearing.
        compose.waitUntil(5_000) { count(hasText("地三鲜")) == 2 && count(hasText("红豆沙")) == 1 }
        assertTrue(count(hasText("可乐鸡翅")) == 1)
    }
}
