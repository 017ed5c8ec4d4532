package com.petersamokhin.android.floatinghearts

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import org.rajawali3d.renderer.Renderer

/**
 * Stand-in for the floating-hearts library's Rajawali renderer (com.petersamokhin.android:floatinghearts
 * is not served). It keeps the configuration and counts the hearts it is asked to emit, but draws
 * nothing: the real one animates each heart as an OpenGL point sprite.
 */
class HeartsRenderer(context: Context) : Renderer(context) {

    /** How hearts look: their solid and fading alpha and how far their colour drifts. */
    data class Config(val alphaSolid: Float, val alphaDiminishing: Float, val colorDrift: Float)

    var config: Config = DEFAULT_CONFIG
        private set

    /** Hearts emitted since this renderer was made. */
    var emittedCount: Int = 0
        private set

    fun applyConfig(config: Config) {
        this.config = config
    }

    @Synchronized
    fun emitHeart(bitmap: Bitmap, width: Int, height: Int, id: Int, scale: Float) {
        emittedCount++
    }

    override fun initScene() {}

    override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {}

    override fun onTouchEvent(event: MotionEvent) {}

    companion object {
        @JvmField
        val DEFAULT_CONFIG = Config(1.0f, 1.0f, 1.5f)
    }
}
