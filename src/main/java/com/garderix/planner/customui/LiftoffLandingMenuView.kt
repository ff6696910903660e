/*
 * Shows a liftoff and landing menu whose background and set-altitude buttons pass taps to
 * callbacks stored by init. Listeners are attached once at construction and look up the callbacks
 * when tapped, so taps before init do nothing.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.LiftoffLandingMenuBinding

class LiftoffLandingMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = LiftoffLandingMenuBinding.inflate(LayoutInflater.from(context), this, true)

    private var onCloseClick: (() -> Unit)? = null
    private var onSetAltitudeClick: (() -> Unit)? = null

    init {
        binding.waypointMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.waypointMenuSetAltitude.setOnClickListener { onSetAltitudeClick?.invoke() }
    }

    /**
     * Replaces both callbacks; calling it again swaps them without registering new listeners.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetAltitudeClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetAltitudeClick = onSetAltitudeClick
    }
}
