/*
 * Exposes the logged-in user as a flow from AccountStandIn and reads VIP status from
 * BillingStandIn; rememberMineState keeps one instance per composition.
 */
package renrevik.common.fundamental.ui.mine.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import stubs.account.AccountStandIn
import stubs.billing.BillingStandIn

@Composable
fun rememberMineState(): MineState {
    val context: Context = LocalContext.current
    // Remembering keeps the user flow from being rebuilt on every recomposition.
    return remember { MineState(context) }
}

class MineState(context: Context) {
    /** The logged-in phone number, or null when nobody is logged in. */
    val user: Flow<String?> = AccountStandIn.userFlow(context)

    /**
     * Read on each access, never cached.
     */
    val vip: Boolean get() = BillingStandIn.vip
}
