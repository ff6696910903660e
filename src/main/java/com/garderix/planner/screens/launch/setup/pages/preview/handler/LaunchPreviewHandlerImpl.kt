/*
 * Backs the launch preview page by holding its 3D drawer state and the label for the chosen resume
 * point. setData must run before consolidatedLaunchData is read. It sets the label to None, or
 * loads the saved mission progress and builds a percentage-and-date label.
 * processDronePositionUpdate puts a recalculated mission into the last app state and pushes it
 * into the 3D state; onStateChanged takes states coming from the view.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchResumeOptions
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class LaunchPreviewHandlerImpl(
    eventBus: DhEventBus,
    private val persistenceManager: PersistenceManager,
    private val navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val stateManager: RStateManager
) : RootHandler(eventBus), LaunchPreviewHandler {
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val selectedResumeOptionText = MutableLiveData<String>()

    private val threeDToolsVisible = MutableLiveData<Boolean>()
    override val isToolsSetVisible: LiveData<Boolean> get() = threeDToolsVisible

    /**
     * Starts with a default ThreeDDrawerState; processDronePositionUpdate copies the current value
     * with !!, so it relies on this value being non-null.
     */
    private val volatileThreeDState = VolatileMutableLiveData<ThreeDDrawerState>(ThreeDDrawerState())
    override val threeDState: LiveData<ThreeDDrawerState> get() = volatileThreeDState.asLiveData()

    override fun onStateChanged(state: ThreeDDrawerState) {
        volatileThreeDState.postValue(state)
    }

    override val selectedResumeOption: LiveData<String> get() = selectedResumeOptionText
    /**
     * Passes the whole consolidatedLaunchData to the resume options screen; calling this before
     * setData throws, because the property is lateinit.
     */
    override fun onResumeOptionsClick() = navigationManager.navigateWithoutSaving(LaunchResumeOptions(consolidatedLaunchData))

    lateinit var consolidatedLaunchData: ConsolidatedLaunchData
    fun setData(consolidatedLaunchData: ConsolidatedLaunchData) {
        this.consolidatedLaunchData = consolidatedLaunchData
        if (consolidatedLaunchData.resumeWaypointId == null) {
            selectedResumeOptionText.postValue("None")
        } else {
            val originalMission = JsonMission.fromJsonString(consolidatedLaunchData.originalMissionJson, droneProfileTranslator)
            // If the stored JSON does not parse, the label keeps its earlier value.
            if (originalMission != null) {

                // The label arrives asynchronously from the repository; the subscription is added
                // to the inherited disposables collection.
                val disposable = persistenceManager.missionProgressRepository.getMissionProgressData(
                    originalMission.missionGuid,
                    consolidatedLaunchData.resumeWaypointId
                ).subscribe { progress ->
                    val waypointList = originalMission.dronePlan.waypoints
                    selectedResumeOptionText.postValue(generateOptionText(progress, waypointList))
                }
                disposables.add(disposable)
            }
        }
    }

    /**
     * Finds the first waypoint whose id equals the last reached one, and returns INVALID if none
     * matches.
     */
    private fun generateOptionText(mp: MissionProgress, waypointList: WaypointList): String {
        var index = -1
        for ((i, w) in waypointList.waypointsList.withIndex()) {
            if (mp.lastReachedWaypointId == w.id) {
                index = i
                break
            }
        }

        if (index == -1) {
            return "INVALID"
        }

        // The tail from the last reached waypoint to the end is what remains, so the total minus
        // its length is the distance flown. Example: a 1000 m route with 250 m left gives (1000 -
        // 250) / 1000 * 100 = 75% completed.
        val subList = waypointList.waypointsList.subList(index, waypointList.waypointsList.size)
        val completedWaypointList = WaypointList.builder().addAll(subList).build()
        val total = waypointList.getTotalDistanceMeters(false)
        val distanceCompletedPercentage = ((total - completedWaypointList.getTotalDistanceMeters(false)) / total) * 100
        // A route of zero total length is reported as 0.
        val percentageValue = if (total > 0) distanceCompletedPercentage.roundToInt() else 0
        val percentage = "$percentageValue% completed"

        // Date(long) reads missionStartedTime as epoch milliseconds.
        val date = dateFormatter.format(Date(mp.missionStartedTime))

        return "$percentage  $date"
    }

    /**
     * Builds a mission state from the recalculated mission alone, puts it into the last known app
     * state, and posts a copy of the current 3D state that lists only that mission. A null
     * droneDataToShow keeps the drone data already shown.
     */
    fun processDronePositionUpdate(recalculatedMission: Mission, droneDataToShow: DroneDisplayingData?) {
        val lastState = stateManager.lastState
        val missionState = MissionStateImpl.createFromData(listOf(recalculatedMission))
        val newState = lastState.replaceMissionState(missionState)

        val newThreeDState = volatileThreeDState.value!!.copy(
            state = newState,
            missionGuids = listOf(recalculatedMission.missionGuid),
            droneDataToShow = droneDataToShow ?: volatileThreeDState.value!!.droneDataToShow
        )

        volatileThreeDState.postValue(newThreeDState)
    }
}
