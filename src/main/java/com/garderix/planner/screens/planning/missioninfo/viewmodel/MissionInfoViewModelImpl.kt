/*
 * Turns mission parameter events from the event bus into display strings and seekbar settings, and
 * sends the user's chosen speed back out as an event. The init block subscribes to future
 * MissionParamsUpdated events and then applies the last one already posted, so a new view model
 * shows current data at once. Both paths run through updateParams, which posts every field.
 * Seekbar moves go out as MissionFlightSpeedChanged without touching local state, so the shown
 * speed changes only when a new params event arrives.
 */
package com.garderix.planner.screens.planning.missioninfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.entities.eventbus.MissionParamsUpdated
import com.garderix.planner.entities.eventbus.auth.MissionFlightSpeedChanged
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MissionInfoViewModelImpl@Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager
): RootViewModel(logger, eventBus, navigationManager), MissionInfoViewModel {

    /**
     * Each text holder starts empty and stays empty until the first params event is applied.
     */
    private val mutableFlightSpeedText = MutableLiveData("")
    private val mutableEstimatedTimeMinutesText = MutableLiveData("")
    private val mutableBatterySwapsText = MutableLiveData("")
    private val mutableDistanceText = MutableLiveData("")
    private val mutableWaypointsCountText = MutableLiveData("")
    private val mutableWaypointUploadsCountText = MutableLiveData("")
    private val mutableFlightHeightMetersText = MutableLiveData("")

    /**
     * No initial value, so observers receive nothing until the first update.
     */
    private val mutableFlightSpeedSeekbarData = MutableLiveData<MissionInfoViewModel.FlightSpeedSeekbarData>()

    init {
        // The subscription is kept in disposables, which comes from RootViewModel.
        disposables.add(eventBus.getEvents<MissionParamsUpdated>()
            .subscribe { newParams -> updateParams(newParams) }
        )

        // Null means no params event has been posted yet, and the fields keep their empty
        // defaults.
        eventBus.getLastEvent<MissionParamsUpdated>()?.let { updateParams(it) }
    }

    /**
     * Uses postValue, so it can run on any thread. If several posts happen before the main thread
     * applies them, observers see only the last.
     */
    private fun updateParams(params: MissionParamsUpdated) {
        // Seconds are divided by 60 for minutes and then rounded to one place before the unit
        // suffix is added.
        mutableEstimatedTimeMinutesText.postValue("${NumberUtils.round(params.estimatedTimeSec / 60, 1)} min")
        mutableBatterySwapsText.postValue(params.batterySwaps.toString())
        mutableDistanceText.postValue("${NumberUtils.round(params.distanceMeters,1)} m")
        mutableWaypointsCountText.postValue(params.waypointsCount.toString())
        mutableWaypointUploadsCountText.postValue(params.waypointUploadsCount.toString())
        // Height is shown as is, with no rounding and no unit suffix, unlike distance and speed.
        mutableFlightHeightMetersText.postValue(params.flightHeightMeters.toString())

        // The same rounded speed feeds both the label and the seekbar position, so the two agree.
        val speed = NumberUtils.round(params.flightSpeed,1)
        mutableFlightSpeedText.postValue("$speed m/s")

        // Min and step are fixed at 0.1. Max is taken from the event's maxDroneSpeed, so the range
        // can change with each update.
        mutableFlightSpeedSeekbarData.postValue(
            MissionInfoViewModel.FlightSpeedSeekbarData(
                value = speed,
                min = 0.1f,
                max = params.maxDroneSpeed,
                step = 0.1f
            )
        )
    }

    /**
     * These are read-only views over the mutable holders, so only this class can post values.
     */
    override val flightSpeedText: LiveData<String> = mutableFlightSpeedText
    override val estimatedTimeText: LiveData<String> = mutableEstimatedTimeMinutesText
    override val batterySwapsText: LiveData<String> = mutableBatterySwapsText
    override val distanceText: LiveData<String> = mutableDistanceText
    override val waypointsCountText: LiveData<String> = mutableWaypointsCountText
    override val waypointUploadsCountText: LiveData<String> = mutableWaypointUploadsCountText
    override val flightHeightText: LiveData<String> = mutableFlightHeightMetersText

    override val flightSpeedSeekbarData: LiveData<MissionInfoViewModel.FlightSpeedSeekbarData> = mutableFlightSpeedSeekbarData

    /**
     * The raw seekbar value is forwarded unrounded and is not written to any local LiveData.
     */
    override fun onSeekbarValueUpdated(value: Float) {
        eventBus.postEvent(MissionFlightSpeedChanged(value))
    }
}
