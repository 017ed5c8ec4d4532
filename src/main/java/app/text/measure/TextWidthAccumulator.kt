package app.text.measure

import kotlin.jvm.internal.z0_2

/**
 * Sums the measured width of each text run using the fill paint.
 */
class TextWidthAccumulator(
    val state: RecyclerBinding,
) : z0_2() {
    var advance = 0f
    /**
     * Has no shouldDraw check, so every run's width is summed.
     */
    override fun m(text: String) {
        advance += state.paints.fillPaint.measureText(text)
    }
}
