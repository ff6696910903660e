/*
 * Draws the composition grid over the live view. Setting gridType triggers a redraw. The thirds
 * are drawn for every type except NONE, and only GRID_AND_DIAGONALS adds the two corner-to-corner
 * lines.
 */
package com.garderix.djiv5.ui.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garderix.djiv5.entities.fpvsettings.GridType

/** Draws the grid over the live view: thirds in both directions, optionally with both diagonals. */
class GridLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Alpha 160 out of 255 makes the white lines partly see-through.
        color = Color.argb(160, 255, 255, 255)
        strokeWidth = resources.displayMetrics.density
    }

    var gridType: GridType = GridType.NONE
        set(value) {
            field = value
            // Forces onDraw to run again with the new type.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // NONE draws nothing at all.
        if (gridType == GridType.NONE) return
        val w = width.toFloat()
        val h = height.toFloat()
        // i = 1 and 2 give the lines at one and two thirds; for a width of 300 they sit at x 100
        // and 200. Floats keep these positions exact.
        for (i in 1..2) {
            canvas.drawLine(w * i / 3, 0f, w * i / 3, h, linePaint)
            canvas.drawLine(0f, h * i / 3, w, h * i / 3, linePaint)
        }
        // Any type other than NONE gets the thirds, but only this one adds the diagonals.
        if (gridType == GridType.GRID_AND_DIAGONALS) {
            canvas.drawLine(0f, 0f, w, h, linePaint)
            canvas.drawLine(w, 0f, 0f, h, linePaint)
        }
    }
}
