package com.garderix.djiv5.ui.core.ui.hsi.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Locale

/** Speeds (m/s) from the centre to either end of the tape. */
private const val SPEED_RANGE = 10

/**
 * A vertical speed tape: a tick for every m/s, moving so that the current speed sits at the
 * centre, where its value is written.
 */
class SpeedDashBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private var speed = 0f

    fun setSpeed(metersPerSecond: Double) {
        speed = metersPerSecond.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val step = cy / SPEED_RANGE
        val tick = width / 4f
        for (value in (speed.toInt() - SPEED_RANGE).coerceAtLeast(0)..speed.toInt() + SPEED_RANGE) {
            val y = cy - (value - speed) * step
            canvas.drawLine(width - tick, y, width.toFloat(), y, paint)
        }
        canvas.drawText(String.format(Locale.US, "%.1f", speed), 0f, cy + paint.textSize / 3, paint)
    }
}
