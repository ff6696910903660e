/*
 * Draws a plus-shaped cross centred in the view.
 */
package com.garderix.djiv5.ui.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Marks the centre of the live view with a small cross. */
class CenterPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // Stroke width is 2 dp, scaled by the screen density.
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Half the shorter side: for a 200 by 100 view the arm is 50, so the horizontal line runs
        // from x 50 to 150 and the vertical line from y 0 to 100.
        val arm = minOf(width, height) / 2f
        canvas.drawLine(cx - arm, cy, cx + arm, cy, crossPaint)
        canvas.drawLine(cx, cy - arm, cx, cy + arm, crossPaint)
    }
}
