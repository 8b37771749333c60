/*
 * Animates the pager to nextPage, and must be called from a coroutine.
 */
package com.evrimex.cook.ui.home

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, nextPage: Int) {
    pagerState.animateScrollToPage(nextPage)
}
