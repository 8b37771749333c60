/*
 * Shows the about page: launcher icon, app name, installed version and company name, each given as
 * a resource id by the caller except the version. The version name is read from the package
 * manager once and kept by remember, so recomposition does not query it again. The back arrow in
 * the top bar calls back.
 */
package renrevik.common.fundamental.ui.about

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renrevik.common.basic.widget.RenrevikTopBar

@Composable
fun AboutScreen(
    @DrawableRes icLauncherRes: Int,
    @StringRes appNameRes: Int,
    @StringRes companyNameRes: Int,
    back: () -> Unit,
) {
    val context = LocalContext.current
    // The version is the installed package's, as the app's manifest declares it.
    val versionName = remember {
        // Flag 0 requests no extra sections; versionName is part of the basic package info.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    // The Scaffold's inner padding keeps the column below the top bar, and the 16 dp margin is
    // added inside that.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "关于", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon has no content description, so screen readers skip it and read the name
            // below instead.
            Image(
                modifier = Modifier.size(96.dp),
                painter = painterResource(id = icLauncherRes),
                contentDescription = null,
            )
            Text(text = stringResource(appNameRes), style = MaterialTheme.typography.titleLarge)
            // For example, a versionName of 1.2.0 is shown after the label as 版本 1.2.0.
            Text(text = "版本 $versionName")
            Text(text = stringResource(companyNameRes), style = MaterialTheme.typography.bodySmall)
        }
    }
}
