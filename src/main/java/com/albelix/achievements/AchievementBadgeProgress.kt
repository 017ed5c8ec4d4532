/*
 * Draws a badge's progress ring into a new bitmap: a full light-grey circle first, then a coloured
 * arc starting at the top whose sweep is the progress percentage.
 */
package com.albelix.achievements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.ui.model.BadgeInfo

/** The badge's image in the achievements grid (AchievementsAdapter): a ring filled to the member's progress. */
object AchievementBadgeProgress {
    fun setBadgeProgress(item: BadgeInfo, context: Context): Bitmap? {
        // 64 dp in pixels, at least 1 so createBitmap never gets a zero size; at density 2.0 this
        // gives 128 px.
        val size = (64 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = size / 10f }
        // Inset by the stroke width so the stroke is not clipped; at 128 px the stroke is 12.8 and
        // the ring spans 12.8 to 115.2.
        val ring = RectF(paint.strokeWidth, paint.strokeWidth, size - paint.strokeWidth, size - paint.strokeWidth)
        val canvas = Canvas(bitmap)
        paint.color = Color.LTGRAY
        canvas.drawArc(ring, 0f, 360f, false, paint)
        paint.color = Color.rgb(0x43, 0x38, 0xCA)
        // Starting at -90° puts the arc at the top, and progress is clamped to 0..100; for
        // example, progress 25 sweeps 90°.
        canvas.drawArc(ring, -90f, 360f * item.progress.coerceIn(0, 100) / 100f, false, paint)
        return bitmap
    }
}
