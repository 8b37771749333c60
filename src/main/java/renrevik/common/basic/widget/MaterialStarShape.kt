/*
 * Provides a Compose Shape from a rounded star polygon that is built once and then stretched to
 * whatever size is asked for. Each outline converts the shared polygon to a fresh path and scales
 * that path to the requested width and height.
 */
package renrevik.common.basic.widget

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.star
import androidx.graphics.shapes.toPath

/**
 * A soft eight-pointed star filling its bounds, like the material cookie shapes.
 */
val materialStarShape: Shape = object : Shape {
    // normalized() fits the star into the unit square, so scaling by the size fills the bounds.
    private val polygon = RoundedPolygon.star(
        numVerticesPerRadius = 8,
        innerRadius = 0.8f,
        rounding = CornerRounding(0.15f),
    ).normalized()

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // toPath makes a new path on each call, so the transform below never changes the shared
        // polygon.
        val path = polygon.toPath().asComposePath()
        // Width and height scale separately, so a 200 by 100 box gives a star twice as wide as it
        // is tall.
        path.transform(Matrix().apply { scale(size.width, size.height) })
        return Outline.Generic(path)
    }
}
