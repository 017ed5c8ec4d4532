package app.text.measure

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import kotlin.jvm.internal.z0_2

/**
 * Collects the extent of text runs at a moving pen position. Two modes:
 *
 * - **RECT** (mode 1): uses `getTextBounds` per run and unions the
 *   rectangles into a [RectF].
 * - **ACCURATE** (mode 0): outlines every glyph via `getTextPath` and
 *   adds the outlines to a [Path].
 */
class TextOutlineCollector : z0_2 {
    /** 0 = glyph outlines into a [Path], 1 = text bounds into a [RectF]. */
    val mode: Int
    val state: RecyclerBinding
    var penX: Float
    val penY: Float
    val bounds: Any

    /** Accurate glyph-outline mode. */
    constructor(state: RecyclerBinding, penX: Float, penY: Float, path: Path) {
        mode = 0
        this.state = state; this.penX = penX; this.penY = penY; this.bounds = path
    }

    /** Rect-only mode (bounds is a new [RectF]). */
    constructor(state: RecyclerBinding, penX: Float, penY: Float) {
        mode = 1
        this.state = state; this.penX = penX; this.penY = penY; this.bounds = RectF()
    }

    /**
     * Descent decision: ACCURATE mode stops at [ReferenceNode]s; RECT mode
     * unions the transformed bounds of the referenced shape and then stops.
     */
    override fun h(node: RenderNode): Boolean {
        when (mode) {
            // Accurate mode descends into every node except references, whose content is never
            // outlined.
            0 -> return node !is ReferenceNode
            else -> {
                if (node !is ReferenceNode) return true
                val resolved = node.resources.find(node.resourceId)
                if (resolved != null) {
                    val extentBinding = resolved as TransformedShape
                    val path = ShapePath(extentBinding.shape).path
                    // The shape's own matrix, when present, is applied before measuring, so the
                    // union holds transformed bounds.
                    extentBinding.matrix?.let(path::transform)
                    val b = RectF().also { path.computeBounds(it, true) }
                    (bounds as RectF).union(b)
                }
                // References never descend in rect mode, whether or not the resource resolved.
                return false
            }
        }
    }

    override fun m(text: String) {
        when (mode) {
            0 -> {
                if (state.shouldDraw()) {
                    val p = Path()
                    // getTextPath takes the pen position directly, so the outline needs no offset.
                    state.paints.fillPaint.getTextPath(text, 0, text.length, penX, penY, p)
                    (bounds as Path).addPath(p)
                }
                penX += state.paints.fillPaint.measureText(text)
            }
            else -> {
                if (state.shouldDraw()) {
                    val r = Rect()
                    state.paints.fillPaint.getTextBounds(text, 0, text.length, r)
                    val b = RectF(r)
                    // Text bounds are relative to the baseline origin, so they are shifted by the
                    // pen; e.g. (0,-10,20,3) at pen (5,50) becomes (5,40,25,53).
                    b.offset(penX, penY)
                    (bounds as RectF).union(b)
                }
                // Advances whether or not the run was drawn, matching the draw pass.
                penX += state.paints.fillPaint.measureText(text)
            }
        }
    }
}
