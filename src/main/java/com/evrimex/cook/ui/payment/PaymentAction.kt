/*
 * Turns a PaymentState's pay method into a plain click callback.
 */
package com.evrimex.cook.ui.payment

import renrevik.common.fundamental.ui.payment.state.PaymentState

private fun paymentAction(state: PaymentState): () -> Unit {
    return state::pay
}
