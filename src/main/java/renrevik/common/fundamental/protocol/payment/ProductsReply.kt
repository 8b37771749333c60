package renrevik.common.fundamental.protocol.payment

/**
 * The billing service's answer to a product query; only its products are read.
 */
class ProductsReply {
    // Prices are in yuan; originPrice is shown struck through next to the actual price.
    data class Product(
        val name: String,
        val actualPrice: Double,
        val originPrice: Double,
    )
}
