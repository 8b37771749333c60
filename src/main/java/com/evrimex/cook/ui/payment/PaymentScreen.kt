/*
 * Builds the VIP purchase screen: a lazily built, endlessly long list of background images fills
 * the upper area, and the lower area holds the offer text, the product cards, the payment-method
 * picker and the pay button. All purchase data and actions come from the state returned by
 * rememberPaymentState. The screen reads products, pickedProduct, pickedPaymentMethod and
 * processing from it and writes the user's picks back through small lambdas, so each picker is
 * stateless and only shows what the state holds. The background list is nudged once by autoScroll
 * when the screen first composes, and the ProcessDialog layered over everything reflects the
 * state's processing status.
 */
package com.evrimex.cook.ui.payment

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrimex.cook.R

import renrevik.common.basic.widget.ProcessDialog
import renrevik.common.basic.widget.ProcessDialogStatus
import renrevik.common.fundamental.constants.PaymentMethod
import renrevik.common.fundamental.protocol.payment.ProductsReply
import renrevik.common.fundamental.ui.payment.state.PaymentState
import renrevik.common.fundamental.ui.payment.state.rememberPaymentState

/**
 * Target distance, in pixels, of the one animated scroll that autoScroll performs on the
 * background list.
 */
const val SCROLL_DX = 200f

@Composable
fun PaymentScreen(
    navigateUp: () -> Unit,
    navigateToVipService: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
    ) { paddingValues ->
        val state = rememberPaymentState(navigateUp = navigateUp)

        // Hoisted here rather than inside the LazyColumn so the same instance can be handed both
        // to the list and to the LaunchedEffect that scrolls it.
        val listState = rememberLazyListState()

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // weight(1f) gives this box whatever height is left after the bottom column is
            // measured, so the image area shrinks or grows with the screen and the controls always
            // keep their full size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Keyed on Unit, so the effect starts once when it enters composition and is not
                // restarted by recomposition. It is cancelled if the box leaves composition, which
                // stops an unfinished scroll.
                LaunchedEffect(Unit) {
                    listState.autoScroll()
                }

                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                ) {
                    // Int.MAX_VALUE items make the list practically endless, so scrolling never
                    // reaches an end. LazyColumn only composes the indices near the viewport, and
                    // each index is passed to PaymentBackgroundImage.
                    items(Int.MAX_VALUE) {
                        PaymentBackgroundImage(it)
                    }
                }

                // Declared after the list inside the same Box, so it is drawn on top of the
                // images. statusBarsPadding keeps the buttons clear of the system status bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = navigateUp,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_expand_more),
                            contentDescription = "",
                        )
                    }

                    TextButton(
                        onClick = navigateToVipService,
                    ) {
                        Text("VIP 服务协议")
                    }
                }

                // An 80 dp strip aligned to the bottom of the image box that fades from
                // transparent to the theme background. It hides the hard edge where the images
                // meet the controls below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.background,
                                )
                            )
                        ),
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "解锁所有功能",
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp,
                )

                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "更多菜品可能，升级您的做菜体验，订阅 VIP 版，尽享高级功能",
                    fontStyle = FontStyle.Italic,
                    fontSize = 10.sp,
                )

                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "海量菜谱、菜谱更新、菜谱收藏、做菜计时等功能无限制使用",
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp,
                )

                // The picker gets the product list and current pick from the state, and onPick
                // writes the tapped product back, so the selection border follows
                // state.pickedProduct.
                ProductsPicker(
                    products = state.products,
                    pickedProduct = state.pickedProduct,
                    onPick = { state.pickedProduct = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                )

                PaymentMethodPicker(
                    method = state.pickedPaymentMethod,
                    onSelect = { state.pickedPaymentMethod = it },
                    modifier = Modifier.fillMaxWidth(),
                )

                // navigationBarsPadding is applied last, after the horizontal and top padding, so
                // the button clears the system navigation bar as well as its own spacing. The
                // click goes straight to state.pay by method reference.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp)
                        .navigationBarsPadding(),
                    onClick = state::pay,
                ) {
                    Text(text = "立即支付")
                }
            }
        }

        // Composed after the main column so it overlays the whole screen. Dismissing it sets
        // processing to Dismiss on the state rather than hiding it locally.
        ProcessDialog(
            status = state.processing,
            onDismiss = {
                state.processing = ProcessDialogStatus.Dismiss
            },
        )
    }
}

@Composable
private fun ProductsPicker(
    products: List<ProductsReply.Product>,
    pickedProduct: ProductsReply.Product?,
    onPick: (ProductsReply.Product) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier from the caller is extended, not replaced, so its fillMaxWidth and vertical
    // padding combine with the 16 dp horizontal padding and the 16 dp gaps between cards.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // While products is empty, an invisible placeholder with empty texts and the same font
        // sizes as a card is stacked with a spinner in one Box. The placeholder gives the area
        // roughly a card's height before loading finishes, so the layout does not jump when
        // products arrive.
        if (products.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                PlaceholderProduct()
                CircularProgressIndicator(
                    modifier = Modifier,
                )
            }
        } else {
            // Each card gets weight(1f), so the cards split the row width equally. Only index 0
            // gets showLimited; every other card shows its struck-through original price instead.
            products.forEachIndexed { idx, product ->
                val selected = product == pickedProduct
                ProductItem(
                    product = product,
                    showLimited = idx == 0,
                    selected = selected,
                    onClick = { onPick(product) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
private fun ProductItem(
    product: ProductsReply.Product,
    showLimited: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null border leaves an unselected Card without an outline. Only the picked card gets the 1
    // dp primary-colour border.
    val border = if (selected) {
        BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
    } else {
        null
    }

    Card(
        modifier = modifier,
        onClick = onClick,
        border = border,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = product.name,
                fontSize = 10.sp,
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // alignByBaseline on both texts lines up the small currency sign with the baseline
                // of the larger 18 sp price, rather than with its top.
                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = "￥",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 10.sp,
                )
                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = product.actualPrice.toString(),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                )
            }

            if (showLimited) {
                // The infinite transition is remembered only inside this branch, so only the first
                // card runs the animation. It scales the label from 0.8 to 1.2 over 500 ms, and
                // RepeatMode.Reverse plays it back down, giving a one-second pulse that repeats
                // indefinitely.
                val infiniteTransition = rememberInfiniteTransition(label = "infinite")
                val scale by infiniteTransition.animateFloat(
                    initialValue = 0.8f,
                    targetValue = 1.2f,
                    animationSpec = infiniteRepeatable(
                        tween(500),
                        RepeatMode.Reverse,
                    ),
                    label = "Text Scale Animation"
                )

                Text(
                    modifier = Modifier.scale(scale),
                    text = "限时特惠",
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    fontSize = 8.sp,
                    color = MaterialTheme.colorScheme.primary,
                )
            } else {
                // toInt drops any fractional part of originPrice; for example 29.9 is shown as 29.
                // actualPrice above is shown with toString, so the two prices can differ in
                // format.
                Text(
                    text = "原价￥${product.originPrice.toInt()}",
                    textDecoration = TextDecoration.LineThrough,
                    fontSize = 8.sp,
                )
            }
        }
    }
}

@Composable
fun PlaceholderProduct() {
    // Mirrors the text layout of ProductItem with empty strings: the same font sizes, the
    // baseline-aligned row and the struck-through line. It only reserves a card's height and draws
    // no visible text.
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = "",
            fontSize = 10.sp,
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.alignByBaseline(),
                text = "",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 10.sp,
            )
            Text(
                modifier = Modifier.alignByBaseline(),
                text = "",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
            )
        }

        Text(
            text = "",
            textDecoration = TextDecoration.LineThrough,
            fontSize = 8.sp,
        )
    }
}

@Composable
private fun PaymentMethodPicker(
    method: PaymentMethod,
    onSelect: (PaymentMethod) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The two 12 dp indicator modifiers are a filled primary circle for the chosen method and a
    // light-grey ring for the other. They are built once per composition and shared by both rows.
    val checked = Modifier
        .size(12.dp)
        .background(MaterialTheme.colorScheme.primary, CircleShape)
    val unchecked = Modifier
        .size(12.dp)
        .border(1.dp, Color.LightGray, CircleShape)

    val selectedBackground = Modifier.background(
        MaterialTheme.colorScheme.surfaceContainerHighest,
        MaterialTheme.shapes.small
    )

    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Modifier order matters here. The selected background is drawn first with its own small
        // shape, clip then bounds the click ripple to the same shape, and padding comes after
        // clickable so the 8 dp margin is part of the touch area.
        Row(
            modifier = (if (method == PaymentMethod.WECHAT) selectedBackground else Modifier)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .clickable { onSelect(PaymentMethod.WECHAT) }
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = R.drawable.ic_payment_wechat),
                contentDescription = null,
            )

            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = "微信支付",
                fontSize = 10.sp,
            )

            // The weighted spacer takes all free width, which pushes the indicator dot to the
            // right end of the row.
            Spacer(modifier = Modifier.weight(1f))

            Box(modifier = if (method == PaymentMethod.WECHAT) checked else unchecked)
        }

        // Same structure as the WeChat row. Both rows compare against the single method value, so
        // exactly one row shows the background and the filled dot for whichever method the state
        // holds.
        Row(
            modifier = (if (method == PaymentMethod.ALIPAY) selectedBackground else Modifier)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .clickable { onSelect(PaymentMethod.ALIPAY) }
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = R.drawable.ic_payment_alipay),
                contentDescription = null,
            )

            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = "支付宝支付",
                fontSize = 10.sp,
            )

            Spacer(modifier = Modifier.weight(1f))

            Box(modifier = if (method == PaymentMethod.ALIPAY) checked else unchecked)
        }
    }
}

// Scrolls by SCROLL_DX pixels along the animation while user input is blocked.
suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(800, 0, LinearEasing),
) {
    // Tracks how many pixels scrollBy has consumed so far. Each frame asks only for the gap
    // between the animated value and that total. For example, frames at 50, 120 and 200 request
    // 50, 70 and 80. If a request is only partly consumed, the shortfall is asked for again on the
    // next frame.
    var previousValue = 0f
    // PreventUserInput holds the scroll lock for the whole animation, so a drag can't interrupt
    // it. The block suspends until the animation ends.
    scroll(MutatePriority.PreventUserInput) {
        // Animates from 0 to SCROLL_DX with zero initial velocity. By default this uses a linear
        // 800 ms tween, so the list moves at a steady 0.25 px per millisecond.
        animate(0f, SCROLL_DX, 0f, animationSpec) { value, _ ->
            previousValue += scrollBy(value - previousValue)
        }
    }
}
