package com.evrimex.cook.ui.home.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberHomeState(): HomeState {
    val context = LocalContext.current
    // With no keys, the first captured context is kept; remember drives the RememberObserver
    // callbacks.
    return remember {
        HomeState(
            context = context,
        )
    }
}
