// Stand-in for the billing service, which can't be had here: it serves a fixed product list and
// answers every payment unpaid. The VIP state it reports is false unless a test's own call sets it.
// No network.
package stubs.billing

import renrevik.common.fundamental.constants.PaymentMethod
import renrevik.common.fundamental.protocol.payment.ProductsReply

object BillingStandIn {
    /** Only a test's own call sets it; nothing in the app does. */
    var vip: Boolean = false

    fun products(): List<ProductsReply.Product> = listOf(
        ProductsReply.Product("月度会员", 6.0, 12.0),
        ProductsReply.Product("年度会员", 38.0, 98.0),
        ProductsReply.Product("永久会员", 68.0, 198.0),
    )

    /** Always false: no payment ever goes through. */
    fun pay(product: ProductsReply.Product, method: PaymentMethod): Boolean = false
}
