/*
 * Draws a dimming overlay across the drawable's bounds and leaves a rectangular hole clear, using
 * four filled rectangles above, left of, right of and below the hole. Each draw first recomputes
 * the hole from the constructor's point and size through updateBounds. That method writes
 * companion-object fields that every instance shares and that outside code can read, so the last
 * instance drawn decides their values.
 */
package com.garderix.planner.customui.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.Drawable

class AdjustableIntro(
    private val topLeftPoint: Point,
    private val height: Int,
    private val width: Int,
) : Drawable() {
    private val paint = Paint().apply { color = Color.parseColor("#e6000000") }

    /**
     * Alpha and color filter requests are ignored, so the overlay's look comes only from the
     * paint.
     */
    override fun setAlpha(alpha: Int) {
        // Do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Do nothing
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    /**
     * For a point (40, 200), width 100 and height 50, the hole spans x 40 to 140 and y 200 to 250.
     * The top band ends at y 200, the left band stops at x 40, the right band starts at x 140 and
     * the bottom band starts at y 250.
     */
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        updateBounds(topLeftPoint, height, width)
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            INTRO_TOP.toFloat(),
            paint
        )
        canvas.drawRect(
            bounds.left.toFloat(),
            INTRO_TOP.toFloat(),
            INTRO_RIGHT.toFloat(),
            INTRO_BOTTOM.toFloat(),
            paint
        )
        canvas.drawRect(
            INTRO_LEFT.toFloat(),
            INTRO_TOP.toFloat(),
            bounds.right.toFloat(),
            INTRO_BOTTOM.toFloat(),
            paint
        )
        canvas.drawRect(
            bounds.left.toFloat(),
            INTRO_BOTTOM.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            paint
        )
    }

    companion object {
        var INTRO_TOP: Int = 0
        var INTRO_LEFT: Int = 0
        var INTRO_RIGHT: Int = 0
        var INTRO_BOTTOM: Int = 0
        var HIGHLIGHT_HEIGHT: Int = 100
        var HIGHLIGHT_WIDTH: Int = 100

        fun updateBounds(
            topLeftPoint: Point,
            height: Int,
            width: Int,
        ) {
            HIGHLIGHT_HEIGHT = height
            HIGHLIGHT_WIDTH = width

            // INTRO_LEFT ends up at the hole's right edge and INTRO_RIGHT back at topLeftPoint.x,
            // its left edge. This is how draw uses them.
            INTRO_LEFT = topLeftPoint.x + HIGHLIGHT_WIDTH
            INTRO_TOP = topLeftPoint.y
            INTRO_RIGHT = INTRO_LEFT - HIGHLIGHT_WIDTH
            INTRO_BOTTOM = INTRO_TOP + HIGHLIGHT_HEIGHT
        }
    }
}
