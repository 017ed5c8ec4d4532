package ui.divider

import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.graphics.e4_2
import androidx.compose.ui.graphics.y2

/** Draws a horizontal line across the canvas at half its height. */
public class CanvasDrawLambda(@JvmField val color: Long, @JvmField val cornerRadius: Float, @JvmField val shape: y2) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val drawScope = p1 as h_2
        // Offsets are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits.
        val startY = Float.fromBits((drawScope.b() and 0xFFFFFFFFL).toInt()) / 2.0f
        val start = (0.0f.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
        val width = Float.fromBits((drawScope.b() shr 32).toInt())
        val endY = Float.fromBits((drawScope.b() and 0xFFFFFFFFL).toInt()) / 2.0f
        // The line ends at (width, height/2), so it spans the full width. For a size of 300 by 8,
        // that is (300, 4).
        val end = (width.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xFFFFFFFFL)
        val strokeWidth = drawScope.I(this.cornerRadius)
        e4_2.Companion
        h_2.c(drawScope, this.color, start, end, strokeWidth, 1, this.shape, 448)
        return Unit
    }
}
