/*
 * Hosts a Rajawali surface that draws floating hearts through a HeartsRenderer. The constructor
 * sets surface defaults and overrides them from Rajawali's SurfaceView attributes. It then creates
 * the renderer, applies alpha and colour-drift settings from a second attribute set, forces a
 * translucent on-top surface and attaches the renderer. emitHeart scales each bitmap to 100 pixels
 * wide, keeping its aspect ratio, and passes it to the renderer with an id and scale.
 */
package com.albelix.utils.floatingHearts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import com.petersamokhin.android.floatinghearts.HeartsRenderer
import com.petersamokhin.android.floatinghearts.HeartsRenderer.Config as HeartsConfig
import app.sso.StyleableAttrs
import org.rajawali3d.R.styleable as f_2
import org.rajawali3d.view.ISurface

class HeartsView : org.rajawali3d.view.SurfaceView {

    /**
     * Id and bitmap of a heart to emit.
     */
    data class HeartModel(@JvmField val modelId: Int, val bitmap: Bitmap) {
        override fun toString(): String = "Model(id=$modelId, bitmap=$bitmap)"
    }

    companion object

    private val renderer: HeartsRenderer

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // These defaults hold when attrs is null or an attribute is absent; each one matches the
        // fallback passed to its getter below.
        mFrameRate = 60.0
        mRenderMode = 0
        mAntiAliasingConfig = ISurface.ANTI_ALIASING_CONFIG.NONE
        mIsTransparent = false
        mBitsRed = 5
        mBitsGreen = 6
        mBitsBlue = 5
        mBitsAlpha = 0
        mBitsDepth = 16
        mMultiSampleCount = 0
        attrs?.let {
            // Each index in the when-branches is a position in Rajawali's styleable SurfaceView and must match that array's
            // order.
            val a = context.obtainStyledAttributes(it, f_2.SurfaceView)

            // indexCount and getIndex visit only attributes actually set in XML, so unset ones
            // keep the defaults above.
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                when (attr) {
                    6 -> {
                        mFrameRate = a.getFloat(attr, 60.0f).toDouble()
                    }
                    9 -> {
                        mRenderMode = a.getInt(attr, 0)
                    }
                    0 -> {
                        val iValue = a.getInteger(
                            attr,
                            ISurface.ANTI_ALIASING_CONFIG.NONE.ordinal
                        )
                        mAntiAliasingConfig = ISurface.ANTI_ALIASING_CONFIG.fromInteger(iValue)
                    }
                    8 -> {
                        mMultiSampleCount = a.getInteger(attr, 0)
                    }
                    7 -> {
                        mIsTransparent = a.getBoolean(attr, false)
                    }
                    5 -> {
                        mBitsRed = a.getInteger(attr, 5)
                    }
                    4 -> {
                        mBitsGreen = a.getInteger(attr, 6)
                    }
                    2 -> {
                        mBitsBlue = a.getInteger(attr, 5)
                    }
                    1 -> {
                        mBitsAlpha = a.getInteger(attr, 0)
                    }
                    3 -> {
                        mBitsDepth = a.getInteger(attr, 16)
                    }
                }
            }
            // The TypedArray must not be read after recycle.
            a.recycle()
        }

        // The renderer must exist before the next block, because getConfig reads renderer.config.
        renderer = HeartsRenderer(context)

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleAttrsFirst)
            // Starts from the renderer's current config and replaces only alphaSolid,
            // alphaDiminishing and colorDrift, read from indices 2, 1 and 0, each falling back to
            // HeartsRenderer.DEFAULT_CONFIG.
            applyConfig(getConfig().copy(
                alphaSolid = a.getFloat(2,
                        HeartsRenderer.DEFAULT_CONFIG.alphaSolid),
                alphaDiminishing = a.getFloat(1,
                        HeartsRenderer.DEFAULT_CONFIG.alphaDiminishing),
                colorDrift = a.getFloat(0,
                        HeartsRenderer.DEFAULT_CONFIG.colorDrift)
            ))
            a.recycle()
        }
        // These calls run after attribute parsing, so they replace any frame rate and transparency
        // set from XML.
        setFrameRate(60.0)
        setZOrderOnTop(true)
        // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; together with
        // the translucent holder format this lets hearts draw over views behind the surface.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setTransparent(true)
        setSurfaceRenderer(renderer)
    }

    fun applyConfig(config: HeartsConfig) {
        renderer.applyConfig(config)
    }

    fun getConfig(): HeartsConfig = renderer.config

    /**
     * Create a heart using the provided params
     *
     * @param model Model containing ID and Bitmap to be used for the emoji
     */
    fun emitHeart(model: HeartModel) {
        // Uses a default scale of 1.5.
        emitHeart(model, 1.5f)
    }

    /**
     * Create a heart using the provided params with custom scale
     *
     * @param model Model containing ID and Bitmap to be used for the emoji
     * @param scale Custom scale of the emoji
     */
    @Synchronized
    fun emitHeart(model: HeartModel, scale: Float) {
        // @Synchronized makes concurrent callers scale and hand off bitmaps one at a time.
        val emojiWidth = 100
        // Height keeps the aspect ratio: a 200x300 bitmap gives 300 / (200 / 100f) = 150.
        val emojiHeight = (model.bitmap.height / (model.bitmap.width / emojiWidth.toFloat())).toInt()
        val scaledEmoji = Bitmap.createScaledBitmap(model.bitmap, emojiWidth, emojiHeight, true)

        renderer.emitHeart(scaledEmoji, emojiWidth, emojiHeight, model.modelId, scale)
    }
}
