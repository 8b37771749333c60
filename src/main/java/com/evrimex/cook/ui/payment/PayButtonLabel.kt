package com.evrimex.cook.ui.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import renrevik.common.fundamental.ui.payment.state.PaymentState

/**
 * The RowScope receiver means this can only be called inside a Row-like scope.
 */
@Composable
private fun RowScope.PayButtonLabel(state: PaymentState) {
    // The same label as PaymentScreen's pay button.
    Text(text = "立即支付")
}
