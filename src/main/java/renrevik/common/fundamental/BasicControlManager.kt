/*
 * Forwards the payment switch from AccountStandIn unchanged, as a Flow that callers collect to
 * follow its changes.
 */
package renrevik.common.fundamental

import android.content.Context
import kotlinx.coroutines.flow.Flow
import stubs.account.AccountStandIn

object BasicControlManager {
    /**
     * Whether payment is offered; served by the maker's server, here by its stand-in (on by
     * default).
     */
    fun paymentSwitchFlow(context: Context): Flow<Boolean> = AccountStandIn.paymentSwitchFlow(context)
}
