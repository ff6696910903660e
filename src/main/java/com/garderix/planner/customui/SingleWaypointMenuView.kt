/*
 * Inflates the single-waypoint menu and forwards taps on the background and on the altitude, yaw,
 * gimbal and make-first rows to callbacks. The click listeners are attached once, at construction,
 * and read the callback fields at tap time. init can therefore be called later, or again, to swap
 * handlers; until it is called, taps do nothing.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.SingleWaypointMenuBinding

class SingleWaypointMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SingleWaypointMenuBinding
    /**
     * Stays null until init supplies it. The background tap uses it as the close action.
     */
    private var onCloseClick: (() -> Unit)? = null
    private var onSetAltitudeClick: (() -> Unit)? = null
    private var onSetYawClick: (() -> Unit)? = null
    private var onSetGimbalClick: (() -> Unit)? = null
    private var onSetWaypointFirstClick: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = SingleWaypointMenuBinding.inflate(inflater, this, true)

        binding.waypointMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.waypointMenuSetAltitude.setOnClickListener { onSetAltitudeClick?.invoke() }
        binding.waypointMenuSetYaw.setOnClickListener { onSetYawClick?.invoke() }
        binding.waypointMenuSetGimbal.setOnClickListener { onSetGimbalClick?.invoke() }
        binding.makeWaypointFirst.setOnClickListener { onSetWaypointFirstClick?.invoke() }
    }

    /**
     * Replaces all five handlers at once; nothing else in this class sets them.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetAltitudeClick: () -> Unit,
        onSetYawClick: () -> Unit,
        onSetGimbalClick: () -> Unit,
        onSetWaypointFirstClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetAltitudeClick = onSetAltitudeClick
        this.onSetYawClick = onSetYawClick
        this.onSetGimbalClick = onSetGimbalClick
        this.onSetWaypointFirstClick = onSetWaypointFirstClick
    }
}
