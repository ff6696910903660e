/*
 * Overlay menu for waypoint actions that passes taps on its background and its three option rows
 * to callbacks. Click listeners are attached once at construction and read the nullable fields
 * only when a tap happens. This means taps before init do nothing, and a later init call swaps the
 * handlers.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.MultiWaypointMenuBinding

class MultiWaypointMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = MultiWaypointMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until init is called. The listeners use safe calls, so a missing handler makes the tap
     * a no-op.
     */
    private var onSetAltitudeClick: (() -> Unit)? = null
    private var onSetYawClick: (() -> Unit)? = null
    private var onSetGimbalClick: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null

    init {
        // Close menu
        binding.waypointMenuBackground.setOnClickListener {
            // A tap on the background counts as closing the menu, but hiding is left to the
            // callback.
            onCloseClick?.invoke()
        }
        binding.waypointMenuSetAltitude.setOnClickListener {
            onSetAltitudeClick?.invoke()
        }
        binding.waypointMenuSetGimbal.setOnClickListener {
            onSetGimbalClick?.invoke()
        }
        binding.waypointMenuSetYaw.setOnClickListener {
            onSetYawClick?.invoke()
        }
    }

    /**
     * An ordinary method, not the Kotlin init block, so the owner must call it after construction
     * for any row to respond.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetAltitudeClick: () -> Unit,
        onSetYawClick: () -> Unit,
        onSetGimbalClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetAltitudeClick = onSetAltitudeClick
        this.onSetYawClick = onSetYawClick
        this.onSetGimbalClick = onSetGimbalClick
    }
}
