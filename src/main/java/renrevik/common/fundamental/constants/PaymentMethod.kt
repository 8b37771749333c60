/*
 * The payment methods that PaymentState offers; WECHAT is its starting choice.
 */
package renrevik.common.fundamental.constants

enum class PaymentMethod {
    WECHAT,
    ALIPAY,
}
