package app.text.measure

import android.graphics.Canvas
import kotlin.jvm.internal.z0_2

/**
 * Draws each text run at the current pen position with the fill and/or
 * stroke paint, then advances the pen by the measured width.
 */
class DrawTextRun(
    val state: RecyclerBinding,
    var penX: Float,
    var penY: Float,
) : z0_2() {
    /**
     * The pen advances by the fill paint's width even when nothing is drawn, so later runs stay
     * where the draw pass would put them.
     */
    override fun m(text: String) {
        if (state.shouldDraw()) {
            if (state.paints.hasFill)
                (state.canvas as Canvas).drawText(text, penX, penY, state.paints.fillPaint)
            if (state.paints.hasStroke)
                (state.canvas as Canvas).drawText(text, penX, penY, state.paints.strokePaint)
        }
        penX += state.paints.fillPaint.measureText(text)
    }
}
