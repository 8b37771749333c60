/*
 * Puts a blank spacer at the end of a lazy list, tall enough to clear the bottom inset in the
 * given padding.
 */
package com.evrimex.cook.ui.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class BottomSpacerItem(
    private val innerPadding: PaddingValues,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // With a bottom padding of 80.dp the spacer is 96.dp tall, so the last item sits 16.dp
        // above the inset.
        Spacer(Modifier.height(innerPadding.calculateBottomPadding() + 16.dp))
    }
}
