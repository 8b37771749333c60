/*
 * Draws the button that opens and closes the FAB menu by flipping the same MutableState that the
 * menu entries clear. Its icon switches from add to close as the toggle animation runs, and its
 * semantics report the expanded state to accessibility services.
 */
package com.evrimex.cook.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.ToggleFloatingActionButton
import androidx.compose.material3.ToggleFloatingActionButtonDefaults.animateIcon
import androidx.compose.material3.animateFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex

@Composable
fun fabMenuButton(
    fabMenuExpanded: MutableState<Boolean>,
) {
    ToggleFloatingActionButton(
        checked = fabMenuExpanded.value,
        onCheckedChange = {
            fabMenuExpanded.value = !fabMenuExpanded.value
        },
        modifier = Modifier
            .semantics {
                // A negative traversal index lets accessibility focus reach this button before
                // siblings that keep the default index of 0.
                traversalIndex = -1f
                stateDescription = if (fabMenuExpanded.value) "Expanded" else "Collapsed"
                contentDescription = "Toggle menu"
            }
            .animateFloatingActionButton(
                visible = true,
                alignment = Alignment.BottomEnd,
            ),
    ) {
        // Because derivedStateOf is wrapped in remember, a new icon is chosen only when progress
        // crosses the threshold, not on every animation frame.
        val imageVector by remember {
            derivedStateOf {
                // At a checkedProgress of 0.6 the close icon shows, and at 0.4 the add icon shows.
                if (checkedProgress > 0.5f) Icons.Filled.Close else Icons.Filled.Add
            }
        }
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.animateIcon({ checkedProgress }),
        )
    }
}
