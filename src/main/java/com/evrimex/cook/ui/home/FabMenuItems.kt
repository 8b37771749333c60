/*
 * Adds two entries to a floating action button menu. Each entry closes the menu by clearing the
 * expanded flag, a MutableState the caller owns and shares with the toggle button.
 */
package com.evrimex.cook.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.FloatingActionButtonMenuItem
import androidx.compose.material3.FloatingActionButtonMenuScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import renrevik.common.basic.route.TrialRoute
import renrevik.guide.cooking.CookingRoutes

@Composable
fun FloatingActionButtonMenuScope.fabMenuItems(
    fabMenuExpanded: MutableState<Boolean>,
    navigateToTrialRoute: (TrialRoute) -> Unit,
    openRecipeDrawDialog: MutableState<Boolean>,
) {
    FloatingActionButtonMenuItem(
        onClick = {
            fabMenuExpanded.value = false
            navigateToTrialRoute(CookingRoutes.Collection)
        },
        icon = { Icon(Icons.Filled.FavoriteBorder, "Favorites") },
        text = { Text("Favorites") },
    )
    // This entry does not navigate; it sets openRecipeDrawDialog to true and leaves showing the
    // dialog to whoever observes that state.
    FloatingActionButtonMenuItem(
        onClick = {
            openRecipeDrawDialog.value = true
            fabMenuExpanded.value = false
        },
        icon = { Icon(Icons.Filled.Info, null) },
        text = { Text("随机抽取") },
    )
}
