/*
 * User centre page driven by the state from rememberMineState. The user flow sets the header name
 * and which account entry shows, and the vip flag sets the membership label and the QR code image.
 * Every entry hands a BasicRoutes destination to navigateToDestination instead of navigating
 * itself, so the caller decides how each route opens. MineEntry is the one-line row used for all
 * the plain entries.
 */
package renrevik.common.fundamental.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.common.fundamental.BasicRoutes
import renrevik.common.fundamental.R
import renrevik.common.fundamental.ui.mine.state.rememberMineState

/**
 * The user centre. wechatAppId belongs to the WeChat SDK, which this build does not have, so it
 * is accepted and unused.
 */
@Composable
fun MineScreen(
    wechatAppId: String,
    back: () -> Unit,
    navigateToDestination: (BasicRoutes) -> Unit,
) {
    // One state object feeds the whole page: user comes as a flow, and vip is read directly.
    val state = rememberMineState()
    // collectAsState starts at null, so the logged-out layout shows until the flow first emits.
    val user by state.user.collectAsState(initial = null)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(title = "个人中心", navigateUp = back)
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Logged out, the header opens the login dialog over Mine.
            ListItem(
                onClick = { if (user == null) navigateToDestination(BasicRoutes.FakeLogin) },
                supportingContent = {
                    Text(if (state.vip) "VIP 会员" else "普通用户")
                },
            ) {
                // A non-null user is shown as it is, and null shows the not-logged-in label.
                Text(text = user ?: "未登录", style = MaterialTheme.typography.titleLarge)
            }
            // The dividers separate the entry list from the header above and the QR code below.
            HorizontalDivider()

            // Logged in, the account can be deleted; logged out, the entry leads to Login.
            if (user == null) {
                MineEntry("登录 / 注册") { navigateToDestination(BasicRoutes.Login) }
            } else {
                MineEntry("注销账号") { navigateToDestination(BasicRoutes.DeleteAccount) }
            }
            MineEntry("关于") { navigateToDestination(BasicRoutes.About) }
            MineEntry("意见反馈") { navigateToDestination(BasicRoutes.Feedback) }
            // The Privacy routes carry the resource id of the text, and PrivacyScreen picks its
            // title from that id.
            MineEntry("用户协议") { navigateToDestination(BasicRoutes.Privacy(R.string.user_text)) }
            MineEntry("隐私政策") { navigateToDestination(BasicRoutes.Privacy(R.string.privacy_text)) }
            MineEntry("举报") { navigateToDestination(BasicRoutes.Report) }
            HorizontalDivider()

            // VIP members reach their own customer service.
            Image(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(160.dp),
                painter = painterResource(
                    if (state.vip) R.drawable.customer_service_qrcode_vip else R.drawable.customer_service_qrcode_general
                ),
                contentDescription = "客服二维码",
            )
            // The caption sits under whichever QR code vip selects.
            Text(text = "扫码联系客服", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun MineEntry(text: String, onClick: () -> Unit) {
    // Every entry is a full-width row with headline text only, no icon or supporting line.
    ListItem(onClick = onClick) {
        Text(text)
    }
}
