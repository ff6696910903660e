/*
 * A text view that, while attached and outside edit mode, listens for RTK system state. On each
 * state it rewrites itself on the UI thread with four lines: connection, health, reference source
 * and a satellite count. The listener is removed on detach.
 */
package com.garderix.djiv5.ui.accessory

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKSystemState
import dji.v5.manager.aircraft.rtk.RTKSystemStateListener

/** Shows the RTK state: connected and healthy or not, its correction source and satellites seen. */
class RTKSatelliteStatusWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val stateListener = RTKSystemStateListener { state -> post { showState(state) } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) RTKCenter.getInstance().addRTKSystemStateListener(stateListener)
    }

    override fun onDetachedFromWindow() {
        RTKCenter.getInstance().removeRTKSystemStateListener(stateListener)
        super.onDetachedFromWindow()
    }

    private fun showState(state: RTKSystemState) {
        // Counts from both mobile-station receivers are summed, and a missing count counts as
        // zero. Example: counts 8 and null on receiver 1 and 5 on receiver 2 give "Satellites:
        // 13"; no satellite info gives 0. A null connected or healthy flag reads as not connected
        // or no.
        val receivers = state.satelliteInfo?.let {
            it.mobileStationReceiver1Info.orEmpty() + it.mobileStationReceiver2Info.orEmpty()
        }.orEmpty()
        text = listOf(
            "RTK: " + if (state.rtkConnected == true) "connected" else "not connected",
            "Healthy: " + if (state.rtkHealthy == true) "yes" else "no",
            "Source: " + (state.rtkReferenceStationSource?.name ?: "N/A"),
            "Satellites: " + receivers.sumOf { it.count ?: 0 },
        ).joinToString("\n")
    }
}
