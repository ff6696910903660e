/*
 * A two-thumb range bar. A touch is turned into a fraction of the track and moves the nearer
 * thumb, never past the other one. onDraw places the track and thumbs through the same mapping.
 */
package com.garderix.djiv5.ui.core.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A bar with two thumbs marking the lower and upper end of a range, as fractions (0 to 1) of the
 * bar; a drag moves the thumb nearest to it.
 */
class StreamPaletteRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /**
     * Thumb radius is 8 dp; the track is inset by it so the thumb circles stay inside the view.
     */
    private val thumbRadius = 8 * resources.displayMetrics.density
    private var lower = 0f
    private var upper = 1f

    /**
     * Maps a fraction to a pixel x: with a width of 116 and a radius of 8, a fraction of 0.5 gives
     * 8 + 100 * 0.5 = 58.
     */
    private fun xOf(fraction: Float) = thumbRadius + (width - 2 * thumbRadius) * fraction

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A view no wider than both thumbs ignores touches, which also avoids dividing by zero or
        // a negative width.
        if (width <= 2 * thumbRadius) return false
        // The reverse of xOf, clamped so a touch beyond either end gives 0 or 1.
        val fraction = ((event.x - thumbRadius) / (width - 2 * thumbRadius)).coerceIn(0f, 1f)
        // Ties go to the lower thumb. With lower 0.2, upper 0.6 and a touch at 0.4, both distances
        // are 0.2, so lower moves to 0.4. The min and max stop one thumb crossing the other.
        if (abs(fraction - lower) <= abs(fraction - upper)) lower = minOf(fraction, upper) else upper = maxOf(fraction, lower)
        invalidate()
        // Returning true for every action, down included, keeps the move events of the gesture
        // coming here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        // The track runs from thumbRadius to width minus thumbRadius.
        canvas.drawLine(xOf(0f), cy, xOf(1f), cy, paint)
        canvas.drawCircle(xOf(lower), cy, thumbRadius, paint)
        canvas.drawCircle(xOf(upper), cy, thumbRadius, paint)
    }
}
