/*
 * Holds home-screen state whose one observable value, openReport, follows a payment-switch flow.
 * The Compose remember lifecycle runs the collector: onRemembered starts it on a new IO scope, and
 * onForgotten or onAbandoned cancel that scope and clear it so that a later remember can start a
 * fresh one.
 */
package com.evrimex.cook.ui.home.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import renrevik.common.fundamental.BasicControlManager
import renrevik.common.fundamental.BuildConfig
import renrevik.common.fundamental.constants.Market

class HomeState(
    private val context: Context,
) : RememberObserver {
    var openReport by mutableStateOf(false)

    private var rememberScope: CoroutineScope? = null

    override fun onAbandoned() {
        rememberScope?.cancel()
        rememberScope = null
    }

    override fun onForgotten() {
        rememberScope?.cancel()
        rememberScope = null
    }

    override fun onRemembered() {
        // Keeps a second collector from starting if onRemembered runs again while a scope is live.
        if (this.rememberScope != null) return

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        this.rememberScope = scope

        scope.launch {
            BasicControlManager.paymentSwitchFlow(context).collectLatest {
                // True only when the switch emits false on a HUAWEI build; any other value or
                // market sets it back to false.
                this@HomeState.openReport = !it && BuildConfig.MARKET == Market.HUAWEI
            }
        }
    }
}

@Composable
fun rememberHomeState(): HomeState {
    val context = LocalContext.current
    // With no keys, the context from the first composition stays in use even if LocalContext
    // changes later.
    return remember {
        HomeState(
            context = context,
        )
    }
}
