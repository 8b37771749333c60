/*
 * The single activity keeps the screen awake, draws edge to edge behind transparent system bars,
 * and hosts the Compose tree, in which RenrevikTheme wraps a full-size Scaffold whose content is
 * NavGraph. The Scaffold computes content padding from the safeDrawing insets, but the lambda
 * ignores that padding and does not apply it to NavGraph.
 */
package com.evrimex.cook

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.evrimex.cook.theme.RenrevikTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag holds only while this window is visible, and setting it before setContent means
        // it applies from the first frame.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Light styles give dark bar icons on transparent bars, matching the light-only colour
        // scheme in RenrevikTheme.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Content is set only after the window flags and edge-to-edge setup, so the first
        // composition already draws under the transparent bars.
        setContent {
            RenrevikTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                ) { _ ->
                    NavGraph()
                }
            }
        }
    }
}
