/*
 * Robolectric UI test on a 2000dp-tall screen that goes from home through 小贴士 to the Learn
 * category and its 去腥 tip, waiting for each screen's text.
 */
package renrevik.guide.cooking.tips

import com.evrimex.cook.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import renrevik.guide.cooking.tips.model.tipsList

@Config(qualifiers = "h2000dp")
class TipsTest : AppTest() {
    @Test
    fun tipListAndTip() {
        toHome()
        click("小贴士")
        listOf("通用技巧", "学习系列（Learn）", "进阶技巧（Advanced）").forEach { waitText(it) }
        click("学习系列（Learn）")
        // The test takes tipsList[1] to be the Learn category clicked above.
        assertEquals(11, tipsList[1].tips.size)
        tipsList[1].tips.forEach { waitText(it) }
        click("去腥")
        waitText("常用方法")
        waitText("料酒在锅热时沿锅边淋入。")
    }
}
