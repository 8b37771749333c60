package net.engawapg.lib.zoomable

import androidx.compose.ui.geometry.Offset

/**
 * With minScale 1 and maxScale 5 the middle step is 2, so double taps cycle 1, 2, 5, 1.
 */
object ZoomableDefaults {

    // ZoomState has no minScale; its scale never goes below 1.
    private val ZoomState.minScale get() = 1f

    /**
     * Executes three-step zooming when double tapping inside a zoomable container: min scale,
     * (max scale - min scale) / 2, max scale, and back to min scale.
     */
    fun ZoomState.threeLevelZoomOnDoubleTap(): suspend (Offset) -> Unit = { offset ->
        val beforeScale = scale
        val targetScale = if (beforeScale >= minScale
            && beforeScale < (maxScale - minScale)/2f) {
            (maxScale - minScale)/2f
        } else if (beforeScale >= (maxScale - minScale)/2f
            && beforeScale < maxScale){
            maxScale
        } else {
            // Also reached from scales below minScale or at maxScale.
            minScale
        }

        changeScale(targetScale, offset)
    }
}
