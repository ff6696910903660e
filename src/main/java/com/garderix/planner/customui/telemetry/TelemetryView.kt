package com.garderix.planner.customui.telemetry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.garderix.planner.entities.TelemetryStatus

/**
 * One item of the telemetry bar: it shows a status colour and can be marked as clicked with a
 * background that depends on its row.
 */
abstract class TelemetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaxWidthView(context, attrs, defStyleAttr) {

    abstract var status: TelemetryStatus

    abstract fun setClicked(@DrawableRes clickedBackgroundRes: Int?)

    abstract fun setNotClicked(@DrawableRes notClickedBackgroundRes: Int? = null)
}
