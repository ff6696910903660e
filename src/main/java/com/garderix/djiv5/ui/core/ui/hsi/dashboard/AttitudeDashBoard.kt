package com.garderix.djiv5.ui.core.ui.hsi.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Degrees of pitch that move the horizon by half the view's height. */
private const val PITCH_RANGE = 45f

/**
 * An artificial horizon: the horizon line tilts with the roll and moves down as the nose rises,
 * against a fixed aircraft mark in the centre.
 */
class AttitudeDashBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val aircraftPaint = Paint(horizonPaint).apply { color = Color.YELLOW }
    private var pitch = 0f
    private var roll = 0f

    fun setAttitude(pitchDegrees: Double, rollDegrees: Double) {
        pitch = pitchDegrees.toFloat()
        roll = rollDegrees.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        canvas.save()
        canvas.rotate(-roll, cx, cy)
        val horizonY = cy + pitch / PITCH_RANGE * cy
        canvas.drawLine(-width.toFloat(), horizonY, 2f * width, horizonY, horizonPaint)
        canvas.restore()
        canvas.drawLine(cx - width / 6f, cy, cx + width / 6f, cy, aircraftPaint)
    }
}
