/*
 * Animates listState by the negated delta, so a positive delta scrolls back toward earlier items.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollByDelta(
    listState: LazyListState,
    scrollDelta: Float,
) {
    listState.animateScrollBy(-scrollDelta)
}
