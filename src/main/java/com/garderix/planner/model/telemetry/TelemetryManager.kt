/*
 * Declares shared observable state for the telemetry panel heights and visibility, with a setter
 * paired with each observable.
 */
package com.garderix.planner.model.telemetry

import androidx.lifecycle.LiveData

interface TelemetryManager {
    val mainTelemetryHeight: LiveData<Int>
    fun setMainTelemetryHeight(height: Int)

    val additionalTelemetryHeight: LiveData<Int>
    fun setAdditionalTelemetryHeight(height: Int)

    fun telemetryVisibility(): LiveData<Boolean>
    fun setTelemetryVisibility(isVisible: Boolean)
}
