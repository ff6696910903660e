package com.garderix.djiv5.ui.cameracore.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Degrees the busy arc turns per frame. */
private const val ARC_STEP = 6f

/**
 * The ring around the capture button, in the ring colour; while progressing (a photo being taken,
 * a video being recorded) a white arc turns around it.
 */
class ProgressRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var arcStart = 0f

    var ringColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var isProgressing: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        paint.color = ringColor
        canvas.drawOval(inset, inset, width - inset, height - inset, paint)
        if (isProgressing) {
            paint.color = Color.WHITE
            canvas.drawArc(inset, inset, width - inset, height - inset, arcStart, 90f, false, paint)
            arcStart = (arcStart + ARC_STEP) % 360f
            postInvalidateOnAnimation()
        }
    }
}
