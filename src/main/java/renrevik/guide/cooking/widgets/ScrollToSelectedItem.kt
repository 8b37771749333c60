package renrevik.guide.cooking.widgets

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSelectedItem(
    listState: LazyListState,
    targetPaddedIndex: Int,
    centralizingOffset: Int,
) {
    // Brings the padded index to the top, then shifts it down by centralizingOffset pixels; a
    // positive scrollOffset would push it up, out of the middle row.
    listState
        .animateScrollToItem(
            index = targetPaddedIndex,
            scrollOffset = -centralizingOffset,
        )
}
