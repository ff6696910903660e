/*
 * Turns mission parameter events from the event bus into display strings and flight-speed seekbar
 * settings, and sends seekbar changes back onto the bus. The init block subscribes to future
 * MissionParamsUpdated events and then applies the last one already posted, so the screen is
 * filled even if parameters arrived before this view model was built. Every update sets all fields
 * through postValue, so it may run on a background thread.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.entities.eventbus.MissionParamsUpdated
import com.garderix.planner.entities.eventbus.auth.MissionFlightSpeedChanged
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MissionInfoViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
): RootViewModel(eventBus, navigationManager), MissionInfoViewModel {

    override val flightSpeedText: LiveData<String> get() = mutableFlightSpeedText
    private val mutableFlightSpeedText = MutableLiveData("")

    override val estimatedTimeText: LiveData<String> get() = mutableEstimatedTimeText
    private val mutableEstimatedTimeText = MutableLiveData("")

    override val batterySwapsText: LiveData<String> get() = mutableBatterySwapsText
    private val mutableBatterySwapsText = MutableLiveData("")

    override val distanceText: LiveData<String> get() = mutableDistanceText
    private val mutableDistanceText = MutableLiveData("")

    override val waypointsCountText: LiveData<String> get() = mutableWaypointsCountText
    private val mutableWaypointsCountText = MutableLiveData("")

    override val waypointUploadsCountText: LiveData<String> get() = mutableWaypointUploadsCountText
    private val mutableWaypointUploadsCountText = MutableLiveData("")

    override val flightHeightText: LiveData<String> get() = mutableFlightHeightText
    private val mutableFlightHeightText = MutableLiveData("")

    override val flightSpeedSeekbarData: LiveData<MissionInfoViewModel.FlightSpeedSeekbarData> get() = mutableFlightSpeedSeekbarData
    private val mutableFlightSpeedSeekbarData = MutableLiveData<MissionInfoViewModel.FlightSpeedSeekbarData>()

    init {
        // The subscription is handed to addDisposable in the base class; the error lambda is
        // empty.
        addDisposable(eventBus.getEvents(MissionParamsUpdated::class).subscribe({
            updateParams(it)
        }, {}))

        // Subscribing first and then reading the last event means an event posted between the two
        // may be applied twice, which does no harm because updateParams only overwrites values.
        eventBus.getLastEvent(MissionParamsUpdated::class)?.let {
            updateParams(it)
        }
    }

    private fun updateParams(params: MissionParamsUpdated) {
        // Seconds are divided by 60 before rounding to one decimal, so a fractional time of 90
        // seconds reads as 1.5 min.
        mutableEstimatedTimeText.postValue("${NumberUtils.round(params.estimatedTimeSec / 60, 1)} min")

        mutableBatterySwapsText.postValue("${params.batterySwaps}")

        mutableDistanceText.postValue("${NumberUtils.round(params.distanceMeters, 1)} m")

        mutableWaypointsCountText.postValue("${params.waypointsCount}")

        mutableWaypointUploadsCountText.postValue("${params.waypointUploadsCount}")

        mutableFlightHeightText.postValue("${params.flightHeightMeters}")

        // The same rounded speed feeds both the label and the seekbar value so the two agree; 4.26
        // shows as 4.3 in both.
        val speed = NumberUtils.round(params.flightSpeed, 1)
        mutableFlightSpeedText.postValue("$speed m/s")

        // The seekbar runs from 0.1 up to the drone's maxDroneSpeed in 0.1 steps; a speed outside
        // that range is passed on as is.
        mutableFlightSpeedSeekbarData.postValue(
            MissionInfoViewModel.FlightSpeedSeekbarData(
                speed,
                0.1f,
                params.maxDroneSpeed,
                0.1f,
            )
        )
    }

    /**
     * Only publishes the new speed; the shown values change when a later MissionParamsUpdated
     * comes back through the subscription.
     */
    override fun onSeekbarValueUpdated(value: Float) {
        eventBus.postEvent(MissionFlightSpeedChanged(value))
    }
}
