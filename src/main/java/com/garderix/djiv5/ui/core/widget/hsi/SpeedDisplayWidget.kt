package com.garderix.djiv5.ui.core.widget.hsi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garderix.djiv5.R
import com.garderix.djiv5.ui.core.ui.hsi.dashboard.SpeedDashBoard
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager
import java.util.Locale
import kotlin.math.hypot

/**
 * Shows the aircraft's horizontal speed on a speed tape and the wind speed under it while
 * attached. Subclasses may supply another layout holding the same views.
 */
open class SpeedDisplayWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val speedDashBoard: SpeedDashBoard
    private val windSpeedText: TextView

    init {
        @Suppress("LeakingThis")
        loadLayout(context)
        speedDashBoard = findViewById(R.id.pfd_speed_dash_board)!!
        windSpeedText = findViewById(R.id.pfd_ws_value)!!
    }

    protected open fun loadLayout(context: Context) {
        View.inflate(context, R.layout.uxsdk_liveview_pfd_speed_display_widget, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        KeyManager.getInstance().listen(KeyTools.createKey(FlightControllerKey.KeyAircraftVelocity), this) { _, velocity ->
            velocity ?: return@listen
            post { speedDashBoard.setSpeed(hypot(velocity.x ?: 0.0, velocity.y ?: 0.0)) }
        }
        // The wind speed comes in decimetres per second.
        KeyManager.getInstance().listen(KeyTools.createKey(FlightControllerKey.KeyWindSpeed), this) { _, windSpeed ->
            windSpeed ?: return@listen
            post { windSpeedText.text = String.format(Locale.US, "WS %.1f", windSpeed / 10.0) }
        }
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }
}
