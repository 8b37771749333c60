/*
 * Base class for the app's Compose UI tests. A single RuleChain fixes the setup order: the outer
 * ExternalResource clears stored data, starts the androidx.startup provider and calls
 * beforeLaunch, and only then does the inner compose rule launch MainActivity. Subclasses drive
 * screens by their visible text through waitText, click and toHome, and each helper waits with a
 * timeout instead of checking immediately.
 */
package com.evrimex.cook

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import renrevik.common.fundamental.ui.splash.state.splashDataStore
import renrevik.guide.cooking.collection.model.collectionDataStore
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.cookingTrialDataStore
import stubs.account.accountStandInDataStore
import stubs.billing.BillingStandIn

/**
 * Launches MainActivity as a device would: androidx.startup's provider runs first, and the data
 * that Robolectric keeps between tests of one JVM is cleared before each launch.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Runs before the activity starts; a test class overrides it to prepare stored state. */
    open fun beforeLaunch(context: Context) {}

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            resetStores(context)
            // Starting the provider here runs the app's startup initializers before the compose
            // rule creates the activity.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.evrimex.cook.androidx-startup")
            beforeLaunch(context)
        }
    }).around(compose)

    fun waitText(text: String, substring: Boolean = false, timeout: Long = 5_000) =
        compose.waitUntil(timeout) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String, substring: Boolean = false) {
        waitText(text, substring)
        // When several nodes carry the text, the first match is clicked. waitForIdle lets the
        // recomposition or navigation that follows settle before the next step.
        compose.onAllNodes(hasText(text, substring))[0].performClick()
        compose.waitForIdle()
    }

    /** Agrees to the privacy hint when it shows and waits for Home. */
    fun toHome() {
        compose.waitUntil(5_000) {
            listOf("同意", "阅读食谱").any { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
        }
        // The hint appears only when no agreement is stored, so this check is needed: without it,
        // a launch that goes straight Home would fail on the missing node.
        if (compose.onAllNodes(hasText("同意")).fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("同意").performClick()
        }
        waitText("阅读食谱")
    }
}

/** Robolectric keeps statics between tests of one JVM: the DataStores and stand-ins among them. */
fun resetStores(context: Context) = runBlocking {
    listOf(context.cookingTrialDataStore, context.collectionDataStore, context.splashDataStore, context.accountStandInDataStore)
        .forEach { store -> store.edit { it.clear() } }
    BillingStandIn.vip = false
    // CookingTrialManager mirrors the cleared flags on its own threads.
    withTimeout(5_000) {
        // Clearing the stores is not enough on its own. The loop polls every 10 ms until both the
        // Cook and Tip routes report a trial again, and withTimeout fails the setup after 5 s.
        while (!CookingRoutes.Cook("").hasTrial() || !CookingRoutes.Tip("").hasTrial()) delay(10)
    }
}
