/*
 * Small composables for the payment screen with fixed content: a full-width background image, a
 * close icon and a terms label.
 */
package com.evrimex.cook.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.evrimex.cook.R

/**
 * Stretches the drawable to the full item width, and its height follows the image's aspect ratio.
 */
@Composable
internal fun LazyItemScope.PaymentBackgroundImage(index: Int) {
    Image(
        painter = painterResource(id = R.drawable.payment_background),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Draws the Material close glyph at the default icon size, tinted with the current content color.
 */
@Composable
internal fun CloseIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null
    )
}

/**
 * The RowScope receiver means this can only be called inside a Row.
 */
@Composable
internal fun RowScope.TermsText() {
    Text("会员服务协议")
}
