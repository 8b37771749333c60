/*
 * Checks what Home shows and each way of leaving it: category chips, the tips entry, a hot recipe,
 * view all, the menu's Favorites and the random draw. leftHomeTo counts Home as left only when the
 * 热门菜谱 heading is gone and the target text shows. Texts such as a hot recipe's title appear on
 * Home too, so finding the text alone would pass too early.
 */
package com.evrimex.cook.ui.home

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.evrimex.cook.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import renrevik.guide.cooking.utils.RecipesUtils

// A tall screen composes the whole Home column, hot recipes included
@Config(qualifiers = "w400dp-h1600dp")
class HomeTest : AppTest() {
    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits until Home has left and the screen shows [text]. */
    private fun leftHomeTo(text: String) =
        compose.waitUntil(5_000) { !has("热门菜谱") && has(text) }

    @Test
    fun showsCarouselCategoriesAndHotRecipes() {
        toHome()
        compose.onNodeWithContentDescription("新疆大盘鸡").assertExists()
        listOf("主食", "早餐", "甜品", "素菜", "饮料", "荤菜", "汤粥", "小贴士").forEach { assertTrue(it, has(it)) }
        listOf("可乐鸡翅", "麻婆豆腐", "宫保鸡丁", "水煮鱼", "清蒸鲈鱼", "地三鲜").forEach { assertTrue(it, has(it)) }
    }

    @Test
    fun categoryOpensDishTabAndTipsOpenTipList() {
        toHome()
        click("主食")
        // A selected node with the chip's text shows that the dish list opened on that category's
        // tab.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("主食") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        waitText("扬州炒饭")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        click("小贴士")
        leftHomeTo("烹饪小贴士")
    }

    @Test
    fun hotRecipeOpensRecipe() {
        toHome()
        click("麻婆豆腐")
        leftHomeTo("麻婆豆腐")
    }

    @Test
    fun viewAllOpensDishList() {
        toHome()
        click("查看全部")
        // 查看全部 is expected to open the dish list on the 素菜 tab, checked as the selected node with
        // that text.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("素菜") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun fabMenuFavoritesOpensCollection() {
        toHome()
        compose.onNode(hasContentDescription("Toggle menu")).performClick()
        click("Favorites")
        leftHomeTo("收藏的菜谱")
    }

    @Test
    fun drawLandsOnRecipeAndOpensIt() {
        toHome()
        compose.onNode(hasContentDescription("Toggle menu")).performClick()
        click("随机抽取")
        click("开始")
        // The spin runs 2.5 s of wall-clock time before it lands
        waitText("确定", timeout = 15_000)
        // single fails unless exactly one recipe's title appears in the landed prompt, so the test
        // learns which recipe was drawn without fixing the random result.
        val chosen = RecipesUtils.getAllRecipes(context).single { has("今天就做: ${it.title}") }
        click("确定")
        leftHomeTo(chosen.title)
    }
}
