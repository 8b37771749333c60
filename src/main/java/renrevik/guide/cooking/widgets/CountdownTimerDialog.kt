/*
 * Shows a countdown dialog that moves through three phases: choosing a time, counting down and
 * finished. In the choosing phase, two LazyColumnNumberPicker wheels write into pickerMinutes and
 * pickerSeconds. The start button turns those into milliseconds and sets isCountingDown. A
 * LaunchedEffect then lowers remainingTimeMillis once per second until it reaches zero, and then
 * sets countdownFinished. Each wheel keeps its scroll position and its value in step through two
 * effects: one scrolls the list to match an external value, and the other reads the centered row
 * once scrolling stops and reports it back.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

// 辅助 Composable：用于渲染单列数字滚轮 (LazyColumn)
@Composable
internal fun LazyColumnNumberPicker(
    modifier: Modifier = Modifier,
    range: IntRange,
    value: Int,
    onValueChange: (Int) -> Unit,
    visibleItems: Int = 3,
    itemHeight: Dp = 48.dp,
    textStyle: TextStyle = LocalTextStyle.current.copy(fontSize = 22.sp)
) {
    val density = LocalDensity.current
    // The pixel height is remembered with itemHeight as its only key, so the density read at that
    // moment is kept until itemHeight changes.
    val itemHeightPx = remember(itemHeight) { with(density) { itemHeight.toPx() } }
    val pickerHeight = itemHeight * visibleItems
    val pickerHeightPx = remember(pickerHeight) { with(density) { pickerHeight.toPx() } }

    // Zero-pads to two characters, so 5 becomes "05" while 12 stays "12".
    val paddedItemStrings = remember(range) { range.map { it.toString().padStart(2, '0') } }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Integer division gives the number of blank rows on each side: 3 visible rows give 1, 5 give
    // 2, and 4 also gives 1.
    val numEmptyItemsOnEachSide =
        remember(visibleItems) { (visibleItems - 1) / 2 }

    // The blank rows at each end let the first and last real values scroll up to the middle row of
    // the viewport.
    val finalItems = remember(paddedItemStrings, numEmptyItemsOnEachSide) {
        List(numEmptyItemsOnEachSide) { "" } + paddedItemStrings + List(
            numEmptyItemsOnEachSide
        ) { "" }
    }

    // --- 1. 外部 value 变化时，调整滚轮位置 (被动适应) ---
    LaunchedEffect(
        value,
        paddedItemStrings,
        numEmptyItemsOnEachSide,
        pickerHeightPx,
        itemHeightPx,
        listState
    ) {
        // Clamps the value into the list, so with range 0..59 a value of 75 maps to index 59.
        val targetIndexInList = (value - range.first).coerceIn(0, paddedItemStrings.size - 1)
        // Shifts past the leading blanks: with range 0..59 and one blank row, value 7 sits at list
        // index 8.
        val listItemIndexForValue = targetIndexInList + numEmptyItemsOnEachSide

        if (listItemIndexForValue >= 0 && listItemIndexForValue < finalItems.size) {
            // Offset that places the item's top so that the item is centered. For example, with 3
            // rows of 48 px, the picker is 144 px and the offset is 72 - 24 = 48 px.
            val desiredCenterOffsetPx = (pickerHeightPx / 2f) - (itemHeightPx / 2f)
            val desiredScrollOffset = desiredCenterOffsetPx.roundToInt()
            val currentVisibleItemsInfo = listState.layoutInfo.visibleItemsInfo
            val currentItemInfo =
                currentVisibleItemsInfo.find { it.index == listItemIndexForValue }
            // An item's offset is its top edge within the viewport, so adding half the item height
            // gives its center.
            val currentItemCenterInPicker = currentItemInfo?.offset?.plus(itemHeightPx / 2f)

            // If the target row is not among the laid-out visible items, as on first composition,
            // it always scrolls there.
            if (currentItemCenterInPicker == null) {
                coroutineScope.launch {
                    scrollToSelectedItem(listState, listItemIndexForValue, desiredScrollOffset)
                }
            } else {
                // When the row is already within 1 px of center, it skips the scroll. This keeps
                // the value this picker reports after a user scroll from starting a second
                // programmatic scroll.
                if (abs(currentItemCenterInPicker - (pickerHeightPx / 2f)) > 1f) {
                    coroutineScope.launch {
                        scrollToSelectedItem(listState, listItemIndexForValue, desiredScrollOffset)
                    }
                }
            }
        }
    }

    // --- 2. 用户滚动结束时，更新 value 并进行精细调整 (主动归位) ---
    LaunchedEffect(listState.isScrollInProgress) {
        // Runs each time scrolling starts or stops, but only acts once scrolling has stopped and
        // rows have been laid out.
        if (!listState.isScrollInProgress && listState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
            val viewportCenterY = pickerHeightPx / 2f
            val currentlyVisibleItems = listState.layoutInfo.visibleItemsInfo
            // Picks the visible row whose center is nearest the viewport center. With centers at
            // 24, 72 and 120 and a viewport center of 72, the middle row wins.
            val currentCenteredItemInfo =
                currentlyVisibleItems.minByOrNull { item ->
                    abs((item.offset + item.size / 2f) - viewportCenterY)
                }

            if (currentCenteredItemInfo != null) {
                val centeredListIndex = currentCenteredItemInfo.index
                // Blank padding rows produce an index outside the range and are ignored by the
                // check below.
                val itemIndexInOriginalRange = centeredListIndex - numEmptyItemsOnEachSide

                if (itemIndexInOriginalRange >= 0 && itemIndexInOriginalRange < paddedItemStrings.size) {
                    val actualValue = range.first + itemIndexInOriginalRange
                    // Calls back only on a real change, so resting on the current value reports
                    // nothing.
                    if (value != actualValue) {
                        onValueChange(actualValue)
                    }

                    val itemCenterYOffset =
                        currentCenteredItemInfo.offset + (currentCenteredItemInfo.size / 2f)
                    val distanceToViewportCenter = itemCenterYOffset - viewportCenterY

                    // Differences within half a pixel are left alone. The signed distance
                    // (positive when the row sits below center) goes to scrollByDelta. If that
                    // scroll changes isScrollInProgress, this effect runs again, and this
                    // threshold lets those reruns stop.
                    if (abs(distanceToViewportCenter) > 0.5f) {
                        coroutineScope.launch {
                            scrollByDelta(listState, distanceToViewportCenter)
                        }
                    }
                }
            }
        }
    }
    // --- 3. 构建 UI ---
    Box(
        modifier = modifier
            .height(pickerHeight)
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        // Snap flinging makes flings settle near a row boundary; the effect above then does the
        // exact centering.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
        ) {
            // Blank rows are keyed "pad_i", and value rows combine text with index, so every key
            // is distinct. Each row is drawn by the function that PickerItem returns, called with
            // the row index.
            items(
                count = finalItems.size,
                key = { index ->
                    if (index < numEmptyItemsOnEachSide || index >= finalItems.size - numEmptyItemsOnEachSide) {
                        "pad_$index"
                    } else {
                        "${finalItems[index]}_item_$index"
                    }
                }
            ) { index ->
                PickerItem(
                    finalItems,
                    itemHeight,
                    listState,
                    itemHeightPx,
                    pickerHeightPx,
                    textStyle,
                )(index)
            }
        }
        // Declared after the list so it draws on top: a bordered strip one row high, fixed at the
        // center, that marks the selected row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .align(Alignment.Center)
                .border(
                    BorderStroke(
                        1.dp,
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
                    )
                )
        )
    }
}

/**
 * Linear interpolation: a fraction of 0 gives start, 1 gives stop, and lerp(0.4f, 1f, 0.5f) gives
 * 0.7f.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

@Composable
fun CountdownTimerDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
) {
    // Starting at one minute means the start button is enabled as soon as the dialog opens.
    var pickerMinutes by remember { mutableIntStateOf(1) }
    var pickerSeconds by remember { mutableIntStateOf(0) }
    // initialCountdownMillis 在这里声明，并可以在主倒计时逻辑中根据用户选择赋值
    var initialCountdownMillis by remember { mutableLongStateOf(0L) }

    // Together with the two flags below, this decides the phase: both flags false means choosing,
    // isCountingDown means running, and countdownFinished means done.
    var remainingTimeMillis by remember { mutableLongStateOf(0L) }
    var isCountingDown by remember { mutableStateOf(false) }
    var countdownFinished by remember { mutableStateOf(false) }

    // Remembered once, so the same lambda is used across recompositions. It writes through the
    // delegated state properties, so each call reaches the current state.
    val resetToSelectionState = remember {
        {
            isCountingDown = false
            countdownFinished = false
            remainingTimeMillis = 0L
            initialCountdownMillis = 0L // 重置目标总时长
            pickerMinutes = 1           // 重置分钟选择
            pickerSeconds = 0           // 重置秒数选择
        }
    }

    if (visible) {
        AlertDialog(
            onDismissRequest = {
                // 1. 执行重置，清理所有相关状态 (包括 initialCountdownMillis, remainingTimeMillis, isCountingDown, countdownFinished)
                resetToSelectionState()
                // 2. 调用外部回调来实际隐藏弹窗 (这通常会改变外部管理 visible 的状态)
                onDismissRequest()
            },
            confirmButton = {
                if (countdownFinished) { // 阶段3: 时间到
                    // Closes the dialog first and then clears state, so it reopens in the choosing
                    // phase.
                    Button(onClick = {
                        onDismissRequest() // 调用外部传入的回调来关闭弹窗
                        resetToSelectionState() // 点击“完成”后，重置所有状态
                    }) {
                        Text("完成")
                    }
                } else if (isCountingDown) {       // 阶段2: 正在倒数
                    // Clearing isCountingDown restarts the countdown effect, which cancels the
                    // running loop and then returns at its first check.
                    Button(onClick = {
                        resetToSelectionState() // 点击“重置”会重置所有状态
                    }) {
                        Text("重置")
                    }
                } else {                           // 阶段1: 选择时间
                    // Minutes and seconds combine into milliseconds, so 1 minute 30 seconds gives
                    // (60 + 30) * 1000 = 90,000.
                    Button(
                        onClick = {
                            val totalMillis =
                                (pickerMinutes * 60L + pickerSeconds) * 1000L
                            if (totalMillis > 0L) {
                                initialCountdownMillis = totalMillis // 记录本次倒计时的总时长
                                remainingTimeMillis =
                                    totalMillis          // 初始化剩余时间为总时长
                                isCountingDown = true              // 开始倒计时
                                countdownFinished = false          // 确保未完成标志为false
                            }
                            // 如果 totalMillis <= 0，按钮理论上是禁用的，不应发生其他事件
                        },
                        // 选择的总时长为 0 时禁用“开始倒计时”按钮
                        enabled = (pickerMinutes * 60L + pickerSeconds) > 0
                    ) {
                        Text("开始倒计时")
                    }
                }
            },
            dismissButton = {
                if (!isCountingDown && !countdownFinished) {
                    Button(onClick = {
                        // 在选择状态点击取消，也重置
                        resetToSelectionState()
                        onDismissRequest()
                    }) {
                        Text("取消")
                    }
                }
            },
            title = {
                Text(
                    text = when {
                        countdownFinished -> "时间到!"
                        isCountingDown -> "倒计时中..."
                        else -> "选择倒计时时间"
                    },
                    style = MaterialTheme.typography.headlineSmall
                )
            },
            text = {
                // 根据当前阶段显示剩余时间或时间选择滚轮
                if (countdownFinished || isCountingDown) {
                    // Integer division truncates the value, so 90,000 ms shows as "01:30", and 0
                    // shows as "00:00" once finished.
                    val totalSeconds = remainingTimeMillis / 1000L
                    Text(
                        text = "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60),
                        style = MaterialTheme.typography.displayMedium
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Both wheels run from 0 to 59, so the longest countdown that can be
                        // chosen is 59:59.
                        LazyColumnNumberPicker(
                            modifier = Modifier.width(64.dp),
                            range = 0..59,
                            value = pickerMinutes,
                            onValueChange = { pickerMinutes = it }
                        )
                        Text(":", style = MaterialTheme.typography.headlineMedium)
                        LazyColumnNumberPicker(
                            modifier = Modifier.width(64.dp),
                            range = 0..59,
                            value = pickerSeconds,
                            onValueChange = { pickerSeconds = it }
                        )
                    }
                }
            }
        )
    }

    // --- 实际的倒计时逻辑 ---
    LaunchedEffect(isCountingDown, initialCountdownMillis) { // 依赖isCountingDown和初始总时长
        // The effect restarts whenever either key changes, and a restart cancels the earlier loop.
        // Outside the counting phase it does nothing.
        if (initialCountdownMillis <= 0L || !isCountingDown) return@LaunchedEffect

        // Refills the remaining time from the total if it is zero when counting starts.
        if (remainingTimeMillis <= 0L && initialCountdownMillis > 0L) {
            remainingTimeMillis = initialCountdownMillis
        }

        // Counts down a local copy and publishes each step. For example, 3000 ms produces three
        // ticks that store 2000, 1000 and 0.
        var tempRemainingCounter = remainingTimeMillis
        while (tempRemainingCounter > 0L && isActive && isCountingDown) { // 同时检查 isCountingDown
            delay(1000L)
            // State can change while delay is suspended, such as after a reset, so this check runs
            // again before the time is lowered.
            if (isActive && isCountingDown) { // 双重检查
                tempRemainingCounter -= 1000L
                remainingTimeMillis = tempRemainingCounter
            } else {
                break
            }
        }

        // Marks the countdown finished only when it reached zero without being stopped. Clearing
        // isCountingDown then restarts this effect, which returns at once.
        if (isActive && isCountingDown && tempRemainingCounter <= 0L) {
            isCountingDown = false
            countdownFinished = true
        }
    }
}
