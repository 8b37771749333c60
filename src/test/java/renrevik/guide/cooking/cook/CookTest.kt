/*
 * Tests the recipe screen for 可乐鸡翅 on a tall screen: its parts, marking steps done, the step
 * timer, the countdown dialog, collecting and the image preview. menu opens the screen's
 * toggleable menu and clicks an item by its text. struck reads a text's layout through the
 * semantics action to tell whether it is drawn with a line through it. Tests that depend on time
 * advance the compose mainClock instead of waiting in real time.
 */
package renrevik.guide.cooking.cook

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import com.evrimex.cook.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

// A tall screen keeps the whole recipe on it, so its cards can be clicked without scrolling.
@Config(qualifiers = "h2000dp")
class CookTest : AppTest() {
    private fun openRecipe() {
        toHome()
        click("可乐鸡翅")
        waitText("烹饪步骤")
    }

    private fun menu(item: String) {
        // The screen's only toggleable node is taken as the menu button.
        compose.onNode(isToggleable()).performClick()
        // The countdown item is labelled with the recipe's title, which the screen shows too.
        compose.waitUntil { compose.onAllNodes(hasText(item) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(item) and hasClickAction()).onLast().performClick()
    }

    private fun struck(text: String): Boolean {
        val results = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the text node itself rather than a merged parent.
        // GetTextLayoutResult fills results with that text's layout, so its style can be read.
        compose.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        // Only LineThrough counts as struck; no decoration or any other one returns false.
        return results[0].layoutInput.style.textDecoration == TextDecoration.LineThrough
    }

    @Test
    fun recipeShowsItsParts() {
        openRecipe()
        listOf(
            "可乐鸡翅", "分类：荤菜", "难度：简单", "鸡翅中、可乐、生抽", "鸡翅 10 个配可乐 330 毫升",
            "鸡翅两面划刀，冷水下锅焯水。", "煎至两面金黄，等一会儿。", "倒入可乐和生抽，收汁。", "收汁时要勤翻，防止粘锅。",
        ).forEach { waitText(it) }
    }

    @Test
    fun stepDoneTogglesStrike() {
        openRecipe()
        val step = "鸡翅两面划刀，冷水下锅焯水。"
        click(step)
        // Clicking the step opens its actions: 完成 strikes the step, and afterwards 已完成 removes the
        // strike again.
        click("完成")
        assertTrue(struck(step))
        click(step)
        click("已完成")
        assertFalse(struck(step))
    }

    @Test
    fun stepTimerMarksDoneAtZero() {
        openRecipe()
        val step = "煎至两面金黄，等一会儿。"
        click(step)
        click("计时")
        // This step's timer starts at 00:05. Advancing the clock 6_000 ms takes it past zero, so
        // the timer view closes and the step is struck.
        waitText("00:05")
        compose.mainClock.advanceTimeBy(6_000)
        compose.waitUntil { compose.onAllNodes(hasText("退出计时")).fetchSemanticsNodes().isEmpty() }
        assertTrue(struck(step))
    }

    @Test
    fun countdownDialog() {
        openRecipe()
        menu("可乐鸡翅")
        waitText("选择倒计时时间")
        // The pickers open centred on the default 01:00.
        click("开始倒计时")
        waitText("01:00")
        click("重置")
        // The pickers are the nodes with a scroll-to-index action inside the dialog.
        val picker = hasScrollToIndexAction() and hasAnyAncestor(isDialog())
        // Both pickers swiped to their first value give 0:00.
        compose.onAllNodes(picker).apply {
            this[0].performTouchInput { swipeDown() }
            this[1].performTouchInput { swipeDown() }
        }
        compose.waitForIdle()
        // With 0:00 picked the start button is disabled. One upward swipe on the second picker
        // moves it off zero and enables the button again.
        compose.onNodeWithText("开始倒计时").assertIsNotEnabled()
        compose.onAllNodes(picker)[1].performTouchInput { swipeUp() }
        compose.waitForIdle()
        compose.onNodeWithText("开始倒计时").assertIsEnabled().performClick()
        waitText("倒计时中...")
        // Sixty seconds on the main clock are expected to run the countdown to its end and show
        // 时间到!.
        compose.mainClock.advanceTimeBy(60_000)
        waitText("时间到!")
    }

    @Test
    fun collectAndUncollect() {
        openRecipe()
        menu("收藏")
        waitText("已添加至你的收藏中，快去编辑你的烹饪心得吧~")
        click("OK")
        menu("取消收藏")
        waitText("已取消收藏~")
    }

    @Test
    fun thumbnailOpensPreview() {
        openRecipe()
        compose.onAllNodesWithContentDescription("Image")[0].performClick()
        // Two Image nodes mean the preview dialog is open above the thumbnail; one means it has
        // closed.
        compose.waitUntil { compose.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().size == 2 }
        // A double tap zooms and leaves the preview open; a single tap closes it once the
        // double-tap timeout has passed.
        val preview = compose.onNode(hasContentDescription("Image") and hasAnyAncestor(isDialog()))
        preview.performTouchInput { doubleClick() }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onAllNodesWithContentDescription("Image").assertCountEquals(2)
        preview.performTouchInput { click() }
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitUntil { compose.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().size == 1 }
    }
}
