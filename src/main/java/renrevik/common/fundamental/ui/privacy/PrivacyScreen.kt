/*
 * Renders one agreement text, chosen by the string id in the Privacy route, and formats it with
 * the app and company names. The whole text is a single Text that scrolls.
 */
package renrevik.common.fundamental.ui.privacy

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.fundamental.BasicRoutes
import renrevik.common.fundamental.R

/**
 * Shows one agreement text; the texts take the app name and the company name as format arguments.
 */
@Composable
fun PrivacyScreen(
    @StringRes appNameRes: Int,
    @StringRes companyNameRes: Int,
    back: () -> Unit,
    route: BasicRoutes.Privacy,
) {
    // Titles follow the resource id, and any id other than privacy_text and user_text,
    // vip_service_text included, gets the VIP title.
    val title = when (route.privacyType) {
        R.string.privacy_text -> "隐私政策"
        R.string.user_text -> "用户协议"
        else -> "VIP 服务协议"
    }

    // In the text's modifier, the Scaffold padding sits outside the scroll and the 16 dp margin
    // inside it, so the margin scrolls with the text.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = title, navigateUp = back)
        },
    ) { innerPadding ->
        Text(
            text = stringResource(route.privacyType, stringResource(appNameRes), stringResource(companyNameRes)),
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        )
    }
}
