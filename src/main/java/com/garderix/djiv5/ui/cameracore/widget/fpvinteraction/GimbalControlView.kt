/*
 * Draws a gimbal drag while it is shown: a circle at the start point and a line from there to the
 * current point. show stores both points and redraws, and hide stops the drawing.
 */
package com.garderix.djiv5.ui.cameracore.widget.fpvinteraction

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Shows a gimbal drag: a circle where it started and a line to where the finger is. */
open class GimbalControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /**
     * The four values are the start x, start y, current x and current y. The circle uses the first
     * two values, and the line uses all four.
     */
    private val points = FloatArray(4)
    private var shown = false

    fun show(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        points[0] = fromX
        points[1] = fromY
        points[2] = toX
        points[3] = toY
        shown = true
        invalidate()
    }

    fun hide() {
        shown = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!shown) return
        // The circle's radius is 12 dp in pixels, for example 24 px at density 2.
        canvas.drawCircle(points[0], points[1], 12 * resources.displayMetrics.density, paint)
        canvas.drawLine(points[0], points[1], points[2], points[3], paint)
    }
}
