/*
 * Shows a scrollable column of cooking tip categories as cards, each of which expands on tap to
 * list its tip entries, and tapping an entry opens that tip's route. TipListScreen walks tipsList,
 * keeps one expanded flag per card, and passes the title and a toggle to TipTitleItem, which turns
 * its arrow to match. The route path for each entry joins the category's dir, the entry name and
 * ".json".
 */
package renrevik.guide.cooking.tips

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import renrevik.common.basic.widget.RenrevikTopBar
import renrevik.guide.cooking.CookingRoutes
import renrevik.guide.cooking.tips.model.tipsList

@Composable
fun TipListScreen(navigateUp: () -> Unit, navigateToTip: (CookingRoutes.Tip) -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            RenrevikTopBar(
                title = "烹饪小贴士",
                navigateUp = navigateUp,
            )
        },
    ) {
        // The Scaffold padding is split: top padding sits outside the scroll so content starts
        // below the top bar, while bottom padding (plus 16 dp) sits inside the scrolled content so
        // the last card can scroll clear of the bottom inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = it.calculateTopPadding())
                .padding(horizontal = 16.dp)
                .verticalScroll(state = rememberScrollState())
                .padding(bottom = it.calculateBottomPadding() + 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The Column is not lazy, so every category card is composed at once, whether on
            // screen or not.
            tipsList.forEach { data ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    // Remembered inside the loop body, so each card keeps its own flag, tied to
                    // its position in the loop; every card starts collapsed.
                    var expanded by remember { mutableStateOf(false) }
                    TipTitleItem(
                        expanded = expanded,
                        title = data.title,
                        onClick = { expanded = !expanded },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AnimatedVisibility(
                        visible = expanded,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // A divider comes before each entry, so the first one separates the
                            // entry list from the title row.
                            data.tips.forEach { file ->
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth(),
                                )
                                // The path is plain concatenation: dir "a/" and entry "b" give
                                // "a/b.json"; no separator is inserted, so any separator has to
                                // come from dir.
                                Text(
                                    text = file,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(onClick = {
                                            navigateToTip(
                                                CookingRoutes.Tip(
                                                    path = "${data.dir}$file.json",
                                                ),
                                            )
                                        })
                                        .padding(16.dp),
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun TipTitleItem(
    expanded: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is applied before padding, so the whole padded row, not just the text, takes the
    // tap.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Animates between 0 and 180 degrees, so the arrow turns smoothly instead of jumping each
        // time the expanded flag flips.
        val rotate by animateFloatAsState(targetValue = if (expanded) 180f else 0f)

        Text(text = title, fontSize = 24.sp, fontWeight = FontWeight.Bold)

        // With no content description, screen readers skip the icon and rely on the title text.
        Icon(
            imageVector = Icons.Filled.ExpandLess,
            contentDescription = null,
            modifier = Modifier
                .rotate(rotate),
        )
    }
}
