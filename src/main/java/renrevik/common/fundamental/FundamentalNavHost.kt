/*
 * Builds the navigation graph and the small helper that screens use to move through it.
 * FundamentalNavHost creates one NavController and wraps it in a FundamentalNavigateState that is
 * remembered per controller. It then registers basicGraph, Home and Payment, and last lets
 * targetNavHostBuilder append its own destinations using that same state. Trial-gated routes pass
 * through navigateWithTrial, which reads the VIP flag from BillingStandIn and the route's own
 * trial record to choose between the route and Payment.
 */
package renrevik.common.fundamental

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evrimex.cook.ui.home.HomeScreen
import com.evrimex.cook.ui.home.state.rememberHomeState
import com.evrimex.cook.ui.payment.PaymentScreen
import renrevik.common.basic.route.TrialRoute
import stubs.billing.BillingStandIn

/**
 * The navigation handed to targetNavHostBuilder: up navigation and the trial rule.
 */
class FundamentalNavigateState(
    private val context: Context,
    private val navController: NavHostController,
) {
    fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * VIP users open every route; others open a route once as its trial, then get Payment.
     */
    fun navigateWithTrial(route: TrialRoute) {
        // VIP is checked first, so opening a route as a VIP never calls trialed and never uses up
        // the trial.
        if (BillingStandIn.vip) {
            navController.navigate(route)
        } else if (route.hasTrial()) {
            navController.navigate(route)
            route.trialed(context)
        } else {
            // Payment opens instead of the route. After a successful payment, PaymentState
            // navigates up, which returns to the screen that asked rather than to the route.
            navController.navigate(BasicRoutes.Payment)
        }
    }
}

/**
 * Starts at Splash and hosts the shared destinations, Home, Payment and whatever
 * targetNavHostBuilder adds. trialAdContent and ubaSize are the app's ad and analytics hooks; no
 * ad or analytics service is built, so they are accepted and unused.
 */
@Composable
fun FundamentalNavHost(
    modifier: Modifier,
    @DrawableRes appIcon: Int,
    @StringRes appName: Int,
    @StringRes companyName: Int,
    trialAdContent: @Composable () -> Unit,
    ubaSize: () -> Unit,
    wechatAppId: String,
    targetNavHostBuilder: NavGraphBuilder.(FundamentalNavigateState) -> Unit,
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Keyed on navController, so a new controller gets a new state; the context is captured once,
    // when the state is created.
    val navigateState = remember(navController) { FundamentalNavigateState(context, navController) }

    NavHost(
        navController = navController,
        startDestination = BasicRoutes.Splash,
        modifier = modifier,
    ) {
        basicGraph(appIcon, appName, companyName, wechatAppId, navController)

        // basicGraph leaves Home to the enclosing graph.
        composable<BasicRoutes.Home> {
            val homeState = rememberHomeState()
            HomeScreen(
                navigateToMine = { navController.navigate(BasicRoutes.Mine) },
                navigateToTrialRoute = navigateState::navigateWithTrial,
            )
            // Keyed on the flag, so the Report dialog opens each time it turns true; single top, so
            // a request while Report is on top adds no second one.
            LaunchedEffect(homeState.openReport) {
                if (homeState.openReport) navController.navigate(BasicRoutes.Report) { launchSingleTop = true }
            }
        }

        composable<BasicRoutes.Payment> {
            PaymentScreen(
                navigateUp = navigateState::navigateUp,
                navigateToVipService = {
                    navController.navigate(BasicRoutes.Privacy(R.string.vip_service_text))
                },
            )
        }

        // Runs after the shared destinations and receives the same navigateState, so added routes
        // share this controller and this trial rule.
        targetNavHostBuilder(navigateState)
    }
}
