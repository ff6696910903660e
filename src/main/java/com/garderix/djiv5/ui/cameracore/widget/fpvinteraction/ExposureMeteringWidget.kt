/*
 * Reuses FocusTargetView's position, size and shown state, but turns the paint yellow and draws a
 * circle with a diameter of markSize in place of the square.
 */
package com.garderix.djiv5.ui.cameracore.widget.fpvinteraction

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet

/** Marks the spot the camera meters exposure at with a circle. */
open class ExposureMeteringWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FocusTargetView(context, attrs, defStyleAttr) {
    init {
        // This runs after FocusTargetView has built markPaint, so the yellow colour replaces its
        // green.
        markPaint.color = Color.YELLOW
    }

    override fun drawMark(canvas: Canvas) {
        canvas.drawCircle(markX, markY, markSize / 2, markPaint)
    }
}
