/*
 * Shows a mission menu overlay and forwards taps on its background and buttons to callbacks
 * supplied later through init. The click listeners are attached once at construction and read the
 * nullable fields at tap time. Because of this, init may run afterwards and may be called again to
 * swap handlers.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.MissionMenuBinding

class MissionMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MissionMenuBinding =
        MissionMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each callback stays null until init runs, and the safe call makes a tap before then do
     * nothing.
     */
    private var onCloseClick: (() -> Unit)? = null
    private var onSetAltitudeClick: (() -> Unit)? = null
    private var onSetYawClick: (() -> Unit)? = null
    private var onSetGimbalClick: (() -> Unit)? = null
    private var onReverseMissionClick: (() -> Unit)? = null
    private var onDirectAtPoiClick: (() -> Unit)? = null
    private var onSetMissionNameClick: (() -> Unit)? = null

    init {
        // Tapping the background is treated as a request to close the menu.
        binding.missionMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.missionMenuSetAltitude.setOnClickListener { onSetAltitudeClick?.invoke() }
        binding.missionMenuSetGimbal.setOnClickListener { onSetGimbalClick?.invoke() }
        binding.waypointMenuSetYaw.setOnClickListener { onSetYawClick?.invoke() }
        binding.missionMenuReverseMission.setOnClickListener { onReverseMissionClick?.invoke() }
        binding.missionMenuSetName.setOnClickListener { onSetMissionNameClick?.invoke() }
    }

    /**
     * The init block above wires the listeners, while this method only stores the handlers,
     * replacing any set earlier.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetAltitudeClick: () -> Unit,
        onSetYawClick: () -> Unit,
        onSetGimbalClick: () -> Unit,
        onReverseMissionClick: () -> Unit,
        onDirectAtPoiClick: () -> Unit,
        onSetMissionNameClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetAltitudeClick = onSetAltitudeClick
        this.onSetGimbalClick = onSetGimbalClick
        this.onSetYawClick = onSetYawClick
        this.onReverseMissionClick = onReverseMissionClick
        this.onDirectAtPoiClick = onDirectAtPoiClick
        this.onSetMissionNameClick = onSetMissionNameClick
    }
}
