/*
 * Holds the telemetry panel heights and visibility in one singleton, so every injected consumer
 * observes the same LiveData values. Each setter uses postValue, so it may be called from any
 * thread, and the update reaches observers later on the main thread. If several values are posted
 * before that dispatch, only the last is delivered.
 */
package com.garderix.planner.model.telemetry

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TelemetryManagerImpl @Inject constructor() : TelemetryManager {

    private val mainHeight = MutableLiveData<Int>()
    /**
     * The getter exposes the MutableLiveData type, so code holding the implementation type can
     * also write the value directly.
     */
    override val mainTelemetryHeight: MutableLiveData<Int>
        get() = mainHeight

    override fun setMainTelemetryHeight(height: Int) {
        mainHeight.postValue(height)
    }

    private val additionalHeight = MutableLiveData<Int>()
    override val additionalTelemetryHeight: MutableLiveData<Int>
        get() = additionalHeight

    override fun setAdditionalTelemetryHeight(height: Int) {
        additionalHeight.postValue(height)
    }

    private val telemetryVisibilityData = MutableLiveData<Boolean>()
    override fun telemetryVisibility(): MutableLiveData<Boolean> = telemetryVisibilityData

    override fun setTelemetryVisibility(isVisible: Boolean) {
        telemetryVisibilityData.postValue(isVisible)
    }
}
