/*
 * Draws a green square of side markSize centred on the last point given to showAt. Nothing is
 * drawn before the first call. drawMark is the one drawing step that subclasses replace, as
 * ExposureMeteringWidget does.
 */
package com.garderix.djiv5.ui.cameracore.widget.fpvinteraction

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Marks the spot the camera was last asked to focus on with a square. */
open class FocusTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    protected val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GREEN
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /**
     * The size is 32 dp in pixels. For example, at density 2 it is 64 px, so the square spans from
     * 32 px left of markX to 32 px right of it.
     */
    protected val markSize = 32 * resources.displayMetrics.density
    protected var markX = 0f
    protected var markY = 0f
    private var shown = false

    /**
     * The coordinates are in this view's own pixels. No member clears `shown`, so once shown the
     * mark stays and only moves.
     */
    fun showAt(x: Float, y: Float) {
        markX = x
        markY = y
        shown = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shown) drawMark(canvas)
    }

    protected open fun drawMark(canvas: Canvas) {
        val half = markSize / 2
        canvas.drawRect(markX - half, markY - half, markX + half, markY + half, markPaint)
    }
}
