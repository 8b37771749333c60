/*
 * Tests the one-time trials: Cook and Tip each open once for free, and the next opening shows the
 * payment page until BillingStandIn.vip is set. useCookTrial spends the Cook trial and waits until
 * hasTrial reports false, so later steps see the stored state instead of racing it. Dish lists are
 * not limited by the trial.
 */
package com.evrimex.cook

import org.junit.Test
import org.robolectric.annotation.Config
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.R
import stubs.billing.BillingStandIn

// Tall enough that Home shows its hot recipes without scrolling.
@Config(qualifiers = "h2000dp")
class TrialPaymentTest : AppTest() {
    private fun back() {
        // The back press is dispatched on the UI thread, and waitForIdle lets the screen pop
        // before the next click.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Spends the Cook trial and returns Home once it is stored. */
    private fun useCookTrial() {
        toHome()
        click("可乐鸡翅")
        waitText("原料和工具")
        back()
        compose.waitUntil(5_000) { !CookingRoutes.Cook("x").hasTrial() }
    }

    @Test
    fun firstCookOpensTheRecipeAndTheSecondOpensPayment() {
        useCookTrial()
        click("麻婆豆腐")
        waitText("立即支付")
    }

    @Test
    fun firstTipOpensAndTheSecondOpensPayment() {
        toHome()
        click("小贴士")
        click("通用技巧")
        click("厨房准备")
        waitText("必备工具")
        back()
        compose.waitUntil(5_000) { !CookingRoutes.Tip("x").hasTrial() }
        click("通用技巧")
        click("如何选择现在吃什么")
        waitText("立即支付")
    }

    @Test
    fun dishesOpenEveryTime() {
        useCookTrial()
        repeat(2) {
            click("主食")
            waitText(context.getString(R.string.dishes_searching))
            back()
        }
    }

    @Test
    fun paymentListsProductsAndAnswersUnpaidForThePickedOnes() {
        useCookTrial()
        click("麻婆豆腐")
        click("年度会员")
        click("支付宝支付")
        click("立即支付")
        waitText("年度会员（支付宝）支付未完成")
    }

    @Test
    fun afterPayingCookOpensAgain() {
        useCookTrial()
        // With vip set, the same recipe that led to payment a moment earlier opens directly.
        BillingStandIn.vip = true
        click("麻婆豆腐")
        waitText("原料和工具")
    }
}
