/*
 * Registers the app's shared account, info and legal destinations on a Compose navigation graph,
 * each keyed by a type-safe route from BasicRoutes. The launcher icon, app name, company name and
 * WeChat app id are only forwarded to the screens that display or use them. Screens never see the
 * NavHostController; they get back, home, register and privacy callbacks built from it. Home is
 * navigated to but not declared here, so it has to be registered elsewhere in the same graph.
 */
package renrevik.common.fundamental

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.slideIn
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute
import renrevik.common.fundamental.ui.about.AboutScreen
import renrevik.common.fundamental.ui.delete.DeleteAccountScreen
import renrevik.common.fundamental.ui.feedback.FeedbackScreen
import renrevik.common.fundamental.ui.login.FakeLoginDialog
import renrevik.common.fundamental.ui.login.LoginScreen
import renrevik.common.fundamental.ui.mine.MineScreen
import renrevik.common.fundamental.ui.privacy.PrivacyScreen
import renrevik.common.fundamental.ui.register.RegisterScreen
import renrevik.common.fundamental.ui.report.ReportDialog
import renrevik.common.fundamental.ui.splash.SplashScreen

fun NavGraphBuilder.basicGraph(
    @DrawableRes icLauncherRes: Int,
    @StringRes appNameRes: Int,
    @StringRes companyNameRes: Int,
    wechatAppId: String,
    navController: NavHostController,
) {
    // Returns to Home and replaces it with a fresh single-top instance
    val popUpToHome: () -> Unit = {
        navController.popBackStack(BasicRoutes.Home, false)
        navController.navigate(BasicRoutes.Home) {
            // Example: with a stack of Home, Mine, Login, popBackStack leaves just Home, then this
            // inclusive pop drops that entry before pushing a new Home, so one Home remains.
            popUpTo(BasicRoutes.Home) {
                inclusive = true
            }
            launchSingleTop = true
        }
    }

    // Splash enters from below, starting at y = full height and sliding to 0. The same animation
    // runs when returning to it from Privacy.
    composable<BasicRoutes.Splash>(
        enterTransition = {
            slideIn(
                initialOffset = { fullSize ->
                    IntOffset(x = 0, y = fullSize.height)
                }
            )
        },
        popEnterTransition = {
            slideIn(
                initialOffset = { fullSize ->
                    IntOffset(x = 0, y = fullSize.height)
                }
            )
        }
    ) {
        SplashScreen(
            toHome = {
                navController.navigate(BasicRoutes.Home) {
                    // Removing Splash inclusively keeps back from Home from reopening the splash.
                    popUpTo(BasicRoutes.Splash) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            },
            toPrivacy = { privacyType ->
                navController.navigate(BasicRoutes.Privacy(privacyType))
            },
        )
    }

    composable<BasicRoutes.About> {
        AboutScreen(
            icLauncherRes = icLauncherRes,
            appNameRes = appNameRes,
            companyNameRes = companyNameRes,
            back = navController::navigateUp
        )
    }

    // Deleting the account and logging in or registering all finish through popUpToHome, which
    // clears any screens stacked above Home.
    composable<BasicRoutes.DeleteAccount> {
        DeleteAccountScreen(
            back = navController::navigateUp,
            toHome = popUpToHome,
        )
    }

    composable<BasicRoutes.Feedback> {
        FeedbackScreen(
            back = navController::navigateUp
        )
    }

    composable<BasicRoutes.Login> {
        LoginScreen(
            back = navController::navigateUp,
            toHome = popUpToHome,
            toRegister = {
                navController.navigate(BasicRoutes.Register)
            },
            toPrivacy = { privacyType ->
                navController.navigate(BasicRoutes.Privacy(privacyType))
            },
        )
    }

    // Runs as a dialog destination with default DialogProperties. navigateUp pops this entry,
    // which dismisses the dialog.
    dialog<BasicRoutes.FakeLogin>(
        dialogProperties = DialogProperties()
    ) {
        FakeLoginDialog(
            back = navController::navigateUp
        )
    }

    // Mine gets a plain navigate callback, so it can open any route registered on this controller,
    // not just the ones wired here.
    composable<BasicRoutes.Mine> {
        MineScreen(
            wechatAppId = wechatAppId,
            back = navController::navigateUp,
            navigateToDestination = { route ->
                navController.navigate(route)
            },
        )
    }

    // toRoute rebuilds the Privacy route from the back-stack entry's arguments, recovering the
    // privacyType that Splash, Login or Register passed in.
    composable<BasicRoutes.Privacy> { backStackEntry ->
        PrivacyScreen(
            appNameRes = appNameRes,
            companyNameRes = companyNameRes,
            back = navController::navigateUp,
            route = backStackEntry.toRoute<BasicRoutes.Privacy>()
        )
    }

    composable<BasicRoutes.Register> {
        RegisterScreen(
            back = navController::navigateUp,
            toHome = popUpToHome,
            toPrivacy = { privacyType ->
                navController.navigate(BasicRoutes.Privacy(privacyType))
            },
        )
    }

    dialog<BasicRoutes.Report>(
        dialogProperties = DialogProperties()
    ) {
        ReportDialog(
            back = navController::navigateUp
        )
    }
}
