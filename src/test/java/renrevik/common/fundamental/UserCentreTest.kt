/*
 * Tests the personal centre: registering, logging in from the header dialog and from the login
 * screen, refusals for an unticked box or an empty field, account deletion, feedback, the about
 * page and the report dialog. Accounts are prepared directly through AccountStandIn inside
 * runBlocking before any navigation. AppTest clears the account store before each test, so every
 * test starts logged out. type finds a field by its label together with a set-text action, so
 * plain text with the same words is not matched.
 */
package renrevik.common.fundamental

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.evrimex.cook.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import stubs.account.AccountStandIn

class UserCentreTest : AppTest() {
    private fun toMine() {
        toHome()
        compose.onNodeWithContentDescription("个人中心").performClick()
        waitText("关于")
    }

    private fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performTextInput(text)

    private fun fillAccount(phone: String, password: String, agree: Boolean = true) {
        type("手机号", phone)
        type("密码", password)
        // The agreement box is found by its content description. With agree = false it stays
        // unticked, which the header dialog test and the refusal test both rely on.
        if (agree) compose.onNodeWithContentDescription("同意协议").performClick()
    }

    @Test
    fun registerSignsInAtOnce() {
        toMine()
        click("登录 / 注册")
        click("没有账号？去注册")
        fillAccount("13800000000", "secret")
        click("注册")
        toMine()
        waitText("13800000000")
    }

    @Test
    fun headerOpensFakeLoginDialog() {
        // Registered through the stand-in, which leaves nobody logged in.
        runBlocking { AccountStandIn.register(context, "13700000000", "secret") }
        toMine()
        click("未登录")
        fillAccount("13700000000", "secret", agree = false)
        // Requiring a click action makes sure the clickable node with this text is pressed.
        compose.onNode(hasText("登录") and hasClickAction()).performClick()
        // Login is taken as done once no dialog is left; the phone number is then awaited on the
        // page underneath.
        compose.waitUntil { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        waitText("13700000000")
    }

    @Test
    fun loginScreenSignsIn() {
        runBlocking { AccountStandIn.register(context, "13700000000", "secret") }
        toMine()
        click("登录 / 注册")
        fillAccount("13700000000", "secret")
        click("登录")
        toMine()
        waitText("13700000000")
    }

    @Test
    fun loginRefusesUntickedBoxAndEmptyField() {
        toMine()
        click("登录 / 注册")
        fillAccount("13800000000", "secret", agree = false)
        click("登录")
        waitText("请先阅读并同意用户协议和隐私政策")
        compose.onNodeWithContentDescription("同意协议").performClick()
        // The box is now ticked and the password cleared, so the second click gets past the
        // agreement check and reaches the empty-field check.
        compose.onNode(hasText("密码") and hasSetTextAction()).performTextClearance()
        click("登录")
        waitText("请输入手机号和密码")
    }

    @Test
    fun deleteAccountLogsOutAndGoesHome() {
        runBlocking {
            AccountStandIn.register(context, "13900000000", "secret")
            AccountStandIn.login(context, "13900000000", "secret")
        }
        toMine()
        waitText("13900000000")
        click("注销账号")
        click("申请注销")
        click("确定注销")
        waitText("阅读食谱")
        toMine()
        waitText("未登录")
    }

    @Test
    fun feedbackRefusesEmptyAndAcceptsText() {
        toMine()
        click("意见反馈")
        click("提交")
        waitText("请输入反馈内容")
        type("反馈内容", "菜谱很好用")
        click("提交")
        waitText("感谢您的反馈")
    }

    @Test
    fun aboutShowsVersion() {
        toMine()
        click("关于")
        waitText("版本 2.0.0")
    }

    @Test
    fun switchOffOpensReportOnHome() {
        toHome()
        // Home follows the switch as the server would change it.
        runBlocking { AccountStandIn.setPaymentSwitch(context, false) }
        // With the switch off, Home opens the report dialog; this 取消 closes that first one before
        // the count is checked.
        click("取消")
        // Home opens one dialog each time it is shown, and one 取消 clears it.
        val fields = { compose.onAllNodes(hasText("举报内容") and hasSetTextAction()) }
        toMine()
        compose.onNodeWithContentDescription("返回").performClick()
        waitText("举报内容")
        // Coming back from Mine shows Home again, which opens exactly one dialog. A second,
        // stacked dialog would make the count 2.
        fields().assertCountEquals(1)
        click("取消")
        fields().assertCountEquals(0)
    }
}
