/*
 * Waits 300 ms, then keeps calling autoScroll on the list until the receiver scope is no longer
 * active.
 */
package com.evrimex.cook.ui.payment

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.autoScrollAfterDelay(columnState: LazyListState) {
    delay(300)

    while (isActive) {
        columnState.autoScroll()
    }
}
