/*
 * Tests the favourites page. collected writes recipe paths straight into the collection DataStore,
 * so a test can start with favourites without visiting any recipe, while
 * twoRecipesCollectedInCookShow collects through the recipe screen's menu. openFavorites reaches
 * the page through Home's Toggle menu button and its Favorites item.
 */
package renrevik.guide.cooking.collection

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import com.evrimex.cook.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.annotation.Config
import renrevik.guide.cooking.R
import renrevik.guide.cooking.collection.model.collectionDataStore
import renrevik.guide.cooking.collection.model.collectionsPreferencesKey
import stubs.billing.BillingStandIn

@Config(qualifiers = "h2000dp")
class CollectionTest : AppTest() {
    /**
     * Each path has the form category/title/title.json. A path with no matching recipe file, as in
     * missingFileShowsEmpty, leaves the page on its empty prompt.
     */
    private fun collected(vararg paths: String) = runBlocking {
        context.collectionDataStore.edit { it[collectionsPreferencesKey] = paths.toSet() }
    }

    private fun openFavorites() {
        toHome()
        compose.onNodeWithContentDescription("Toggle menu").performClick()
        click("Favorites")
    }

    @Test
    fun emptyOffersDishList() {
        openFavorites()
        click("快来收藏菜谱吧")
        waitText(context.getString(R.string.dishes_searching))
    }

    @Test
    fun twoRecipesCollectedInCookShow() {
        toHome()
        listOf("可乐鸡翅", "水煮鱼").forEach { title ->
            click(title)
            waitText("烹饪步骤")
            // The toggleable node opens the recipe's menu, where 收藏 is then chosen and its
            // confirmation closed with OK.
            compose.onNode(isToggleable()).performClick()
            click("收藏")
            click("OK")
            compose.onNodeWithContentDescription("返回").performClick()
            waitText("阅读食谱")
            // The first recipe used the Cook trial; the second is opened as a paid user.
            BillingStandIn.vip = true
        }
        compose.onNodeWithContentDescription("Toggle menu").performClick()
        click("Favorites")
        waitText("收藏的菜谱")
        compose.waitForIdle()
        // Each card is expected to show the title, category and difficulty, so all three are
        // awaited for both recipes.
        listOf("可乐鸡翅", "荤菜", "简单", "水煮鱼", "水产", "困难").forEach { waitText(it) }
    }

    @Test
    fun notesShowOnCardAndRecipe() {
        collected("荤菜/可乐鸡翅/可乐鸡翅.json")
        openFavorites()
        click("记录心得")
        compose.onNode(hasSetTextAction()).performTextInput("少放糖")
        click("保存")
        waitText("做菜心得：少放糖")
        // After 去做菜 the recipe screen shows the same note that was saved on the card.
        click("去做菜")
        waitText("烹饪步骤")
        waitText("做菜心得：少放糖")
    }

    @Test
    fun missingFileShowsEmpty() {
        collected("荤菜/无此菜/无此菜.json")
        openFavorites()
        waitText("快来收藏菜谱吧")
    }
}
