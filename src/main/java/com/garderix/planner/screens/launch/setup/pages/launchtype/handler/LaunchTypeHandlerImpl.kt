/*
 * Keeps a copy of the launch parameters and switches their launch type between waypoint and
 * virtual stick. updateLaunchParams must be called first; until then both selection callbacks
 * return without doing anything. Each choice rewrites the stored copy, republishes the type and
 * passes the new parameters to the onLaunchParamsUpdated constructor callback. Visibility of the
 * waypoint option and of the max-waypoints line comes from the connected drone profile, the
 * mission and the mission API.
 */
package com.garderix.planner.screens.launch.setup.pages.launchtype.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class LaunchTypeHandlerImpl(
    eventBus: DhEventBus,
    coreApi: CoreApi,
    private val droneProfileManager: DroneProfileManager,
    private val onLaunchParamsUpdated: (RLaunchParams) -> Unit,
) : RootHandler(eventBus), LaunchTypeHandler {
    private var launchParams: RLaunchParams? = null
    override val currentLaunchType = MutableLiveData<RLaunchType>()

    private val maxWaypointsCountLineVisible = MutableLiveData(false)
    override val isMaxWaypointsCountVisible: LiveData<Boolean> get() = maxWaypointsCountLineVisible

    private val waypointMissionLaunchOptionVisible = MutableLiveData(false)
    override val isWaypointMissionOptionVisible: LiveData<Boolean> get() = waypointMissionLaunchOptionVisible

    /**
     * Shows the max-waypoints line only when the connected mission API reports a limit other than
     * Int.MAX_VALUE; with no connected API the flag stays false.
     */
    init {
        coreApi.connectedMissionApi?.let { connectedMissionApi ->
            maxWaypointsCountLineVisible.postValue(connectedMissionApi.dataApi.missionExecutionRestrictions.maxSingleMissionWaypointsCount != Int.MAX_VALUE)
        }
    }

    /**
     * Offers the waypoint launch only if the connected profile is not limited to virtual stick
     * flying and the mission has no panorama; with no connected profile the flag keeps its last
     * value.
     */
    fun setMission(mission: Mission) {
        droneProfileManager.connectedDroneProfile?.let { profile ->
            waypointMissionLaunchOptionVisible.postValue(!profile.supportsOnlyVirtualStickFlying && !mission.containsPanorama())
        }
    }

    override fun updateLaunchParams(launchParams: RLaunchParams) {
        this.launchParams = launchParams
        this.currentLaunchType.postValue(launchParams.launchType)
    }

    override fun onTypeWaypointSelected() {
        // Choosing waypoint type can also change the photo mode, as
        // applyWaypointMissionLimitations shows.
        val rLaunchParams = launchParams?.copy(launchType = RLaunchType.WAYPOINT) ?: return
        val updatedParams = applyWaypointMissionLimitations(rLaunchParams)
        updateLaunchParams(updatedParams)
        onLaunchParamsUpdated(updatedParams)
    }

    /**
     * A HYBRID photo mode becomes PRECISE_NOT_STOPPING; every other mode passes through unchanged.
     */
    private fun applyWaypointMissionLimitations(launchParams: RLaunchParams): RLaunchParams {
        val currentRecordingParamsPhotoMode = launchParams.recordingParams.photoMode

        return if (currentRecordingParamsPhotoMode == RLaunchRecordingPhotoMode.HYBRID) {
            launchParams.copy(
                recordingParams = launchParams.recordingParams.copy(photoMode = RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)
            )
        } else {
            launchParams
        }
    }

    override fun onTypeVirtualStickSelected() {
        val rLaunchParams = launchParams?.copy(launchType = RLaunchType.VIRTUAL_STICK) ?: return
        updateLaunchParams(rLaunchParams)
        onLaunchParamsUpdated(rLaunchParams)
    }
}
