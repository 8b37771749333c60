/*
 * Holds the payment page's choices and progress as Compose snapshot state, so PaymentScreen
 * redraws when they change. Once remembered, it loads the products from BillingStandIn and picks
 * the first one. pay() then charges the picked product with the picked method and shows Processing
 * meanwhile. It ends by either dismissing and navigating up, or showing a failure message.
 */
package renrevik.common.fundamental.ui.payment.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import renrevik.common.basic.model.BasicRememberObserver
import renrevik.common.basic.widget.ProcessDialogStatus
import renrevik.common.fundamental.constants.PaymentMethod
import renrevik.common.fundamental.protocol.payment.ProductsReply
import stubs.billing.BillingStandIn

class PaymentState(
    private val navigateUp: () -> Unit,
) : BasicRememberObserver() {
    /**
     * Empty while loading, which PaymentScreen shows as a placeholder with a spinner.
     */
    var products by mutableStateOf<List<ProductsReply.Product>>(emptyList())

    var pickedProduct by mutableStateOf<ProductsReply.Product?>(null)

    var pickedPaymentMethod by mutableStateOf(PaymentMethod.WECHAT)

    var processing by mutableStateOf<ProcessDialogStatus>(ProcessDialogStatus.Dismiss)

    override suspend fun remembered() {
        // Forgetting the state before the load finishes cancels it, and products stays empty.
        products = BillingStandIn.products()
        // The first product is the promoted one, so it starts picked.
        pickedProduct = products.firstOrNull()
    }

    fun pay() {
        // Nothing is picked only while the products load.
        val product = pickedProduct ?: return
        // The method is captured now, so changing the choice during payment cannot change the
        // failure message.
        val method = pickedPaymentMethod
        // Set before launching, so the dialog appears at once, before the payment call starts.
        processing = ProcessDialogStatus.Processing
        launch {
            // A paid purchase leaves Payment; otherwise the message names what was not paid.
            if (BillingStandIn.pay(product, method)) {
                processing = ProcessDialogStatus.Dismiss
                navigateUp()
            } else {
                // Only WECHAT gets the first name; ALIPAY, the only other value, gets the second.
                val methodName = if (method == PaymentMethod.WECHAT) "微信" else "支付宝"
                processing = ProcessDialogStatus.Message("${product.name}（${methodName}）支付未完成")
            }
        }
    }
}

@Composable
fun rememberPaymentState(navigateUp: () -> Unit): PaymentState {
    // Keyless remember: a later navigateUp never reaches the state.
    return remember { PaymentState(navigateUp) }
}
