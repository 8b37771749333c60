/*
 * Tests for the first screen after launch. StartTest starts with cleared stores, so the privacy
 * hint shows, and it exercises the agree, reject and link buttons. StartAgreedTest writes
 * privacyAgreedKey in beforeLaunch, before the activity exists, and checks that Home appears
 * without the hint.
 */
package com.evrimex.cook

import android.content.Context
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Test
import renrevik.common.fundamental.ui.splash.state.privacyAgreedKey
import renrevik.common.fundamental.ui.splash.state.splashDataStore

class StartTest : AppTest() {
    @Test
    fun firstLaunchShowsHintAndAgreeingReachesHome() {
        click("同意")
        waitText("阅读食谱")
    }

    @Test
    fun rejectingFinishesTheActivity() {
        click("拒绝")
        // Rejecting finishes the activity instead of navigating, so the test waits on isFinishing
        // rather than on a text.
        compose.waitUntil { compose.activity.isFinishing }
    }

    @Test
    fun privacyLinkShowsThePrivacyTextAndBackReturns() {
        click("《隐私政策》")
        // The text takes the app name and the company name.
        waitText("阅读食谱隐私政策：Evrimex只在本机保存", substring = true)
        compose.onNodeWithContentDescription("返回").performClick()
        waitText("同意")
    }

    @Test
    fun personIconOpensMine() {
        toHome()
        compose.onNodeWithContentDescription("个人中心").performClick()
        waitText("个人中心")
    }
}

class StartAgreedTest : AppTest() {
    override fun beforeLaunch(context: Context) {
        runBlocking { context.splashDataStore.edit { it[privacyAgreedKey] = true } }
    }

    @Test
    fun launchAfterAgreeingSkipsTheHint() {
        waitText("阅读食谱")
        compose.onNodeWithText("同意").assertDoesNotExist()
    }
}
