package renrevik.guide.cooking.tips

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renrevik.guide.cooking.tips.model.TipRecipe
import renrevik.guide.cooking.tips.state.rememberTipState

/**
 * Null contentDescription hides this icon from accessibility services, so it has no spoken label.
 */
private val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
    )
}

/**
 * One tip from assets/tips/[path]: its title in the top bar, then each section's heading and items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TipScreen(path: String, navigateUp: () -> Unit) {
    val state = rememberTipState(path)
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                // The title stays empty until the tip has loaded, and also when it fails to load.
                title = { Text(state.tipRecipe?.title ?: "") },
                navigationIcon = { IconButton(onClick = navigateUp, content = backIconLambda) },
            )
        },
    ) {
        // As in TipListScreen, the top inset is applied outside the scroll and the bottom inset
        // inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding())
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = it.calculateBottomPadding() + 16.dp),
        ) {
            state.tipRecipe?.sections?.forEach { section ->
                Text(
                    text = section.heading,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 16.dp),
                )
                section.content.forEach { item -> TipContentItem(item) }
            }
        }
    }
}

@Composable
private fun TipContentItem(item: TipRecipe.TipContentItem, depth: Int = 0) {
    Text(
        text = item.description,
        modifier = Modifier.padding(start = (16 * depth).dp, top = 8.dp),
    )
    // Nested items are indented one step further, as deep as the data goes.
    item.content.forEach { TipContentItem(it, depth + 1) }
}
