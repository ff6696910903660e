/*
 * Draws a freehand lasso stroke: callers pass points to addLassoToolPoint, which extends one
 * shared Path and asks for a redraw. onDraw strokes that path only while the mode is LASSO_TOOL.
 * Changing to a different mode clears the path, so each lasso starts empty.
 */
package com.garderix.maps.customui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.garderix.maps.MapOverlayDrawingMode

class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var currentDrawingMode: MapOverlayDrawingMode = MapOverlayDrawingMode.NONE
        set(value) {
            // Checked before assigning, so setting the same mode again keeps a lasso in progress
            // instead of wiping it.
            val isDifferentMode = (field != value)
            field = value
            if (isDifferentMode) {
                resetDrawing()
            }
        }

    private val lassoToolPath = Path()
    private val lassoToolPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 5f
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (currentDrawingMode) {
            MapOverlayDrawingMode.LASSO_TOOL -> {
                canvas.drawPath(lassoToolPath, lassoToolPaint)
            }
            else -> {
            }
        }
    }

    fun addLassoToolPoint(x: Float, y: Float) {
        // The first point after a reset starts the path with moveTo, and later points join it with
        // straight segments. For example, (0,0) then (10,5) draws one line.
        if (lassoToolPath.isEmpty) {
            lassoToolPath.moveTo(x, y)
        } else {
            lassoToolPath.lineTo(x, y)
        }
        invalidate()
    }

    fun resetDrawing() {
        lassoToolPath.reset()
        invalidate()
    }
}
