package com.evrimex.cook

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import renrevik.common.fundamental.FundamentalNavHost
import renrevik.guide.cooking.cookingGraph

@Composable
fun NavGraph() {
    val modifier = Modifier.fillMaxSize()
    // The host builds the app's destinations from cookingGraph and supplies navigateState, to
    // which up navigation and trial navigation are delegated.
    FundamentalNavHost(
        modifier = modifier,
        appIcon = R.drawable.ic_launcher,
        appName = R.string.app_name,
        companyName = R.string.company_name,
        trialAdContent = { },
        ubaSize = { },
        wechatAppId = "YOUR_WECHAT_APP_ID",
        targetNavHostBuilder = { navigateState ->
                cookingGraph(
                    navigateUp = navigateState::navigateUp,
                    navigateToCooking = { navigateState.navigateWithTrial(it) }
                )
        },
    )
}
