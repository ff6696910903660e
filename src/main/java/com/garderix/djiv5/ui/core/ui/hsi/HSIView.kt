package com.garderix.djiv5.ui.core.ui.hsi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import com.garderix.djiv5.ui.core.widget.compass.VisualCompassView
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager

/**
 * The horizontal situation indicator: the compass rose turned by the aircraft's heading, the
 * aircraft in the centre pointing up and a line to where the gimbal looks.
 */
class HSIView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VisualCompassView(context, attrs, defStyleAttr) {
    private val aircraft = Path()
    private var gimbalYaw = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        KeyManager.getInstance().listen(KeyTools.createKey(GimbalKey.KeyYawRelativeToAircraftHeading), this) { _, yaw ->
            yaw ?: return@listen
            post {
                gimbalYaw = yaw.toFloat()
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val size = radius / 5
        if (size <= 0f) return
        aircraft.reset()
        aircraft.moveTo(cx, cy - size)
        aircraft.lineTo(cx + size * 0.7f, cy + size)
        aircraft.lineTo(cx - size * 0.7f, cy + size)
        aircraft.close()
        canvas.drawPath(aircraft, linePaint)
        canvas.save()
        canvas.rotate(gimbalYaw, cx, cy)
        canvas.drawLine(cx, cy, cx, cy - radius, linePaint)
        canvas.restore()
    }
}
