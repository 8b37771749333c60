/*
 * Launches the app through AppTest, waits up to 5 s for any text to appear, and prints every text
 * on screen. texts walks each root's semantics tree depth-first, listing a node's own texts before
 * those of its children.
 */
package com.evrimex.cook

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import org.junit.Test

/**
 * The start command (README): launches MainActivity under Robolectric as a device would and prints
 * the texts that its first screen shows.
 */
class Start : AppTest() {
    @Test
    fun start() {
        compose.waitUntil(5_000) { texts().isNotEmpty() }
        texts().forEach(::println)
    }

    private fun texts() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.children.flatMap(::walk)
        walk(root)
    }
}
