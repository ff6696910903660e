package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.service.request.RequestOaCompute
import com.garderix.core.planner.parametric.service.request.RequestOaParams
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.applyOAToQueue
import com.garderix.planner.screens.missionsetup.removeSyntheticPoint
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.minMaxBounds
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MissionPreviewViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val networkManager: NetworkManager,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager
) :
    ViewModelWithParams(),
    MissionPreviewViewModel {

    private lateinit var destination: MissionPreview

    private val missionFraction = MutableLiveData<Float>()

    private val threeDState = VolatileMutableLiveData<ThreeDDrawerState>()

    private val lock = Any()

    private val missionCroppingState = VolatileMutableLiveData<MissionPreviewViewModel.MissionCroppingState>()

    /**
     * Pairs of mission GUID and bar boundary, largest fraction first, as computeProgressForBar
     * expects.
     */
    private var computedFractionsDesc: List<Pair<String, Double>> = emptyList()

    /**
     * Waypoints without a "_MISSION_GUID" are assigned the GUID of the next waypoint that has one.
     * Trailing untagged points take the last GUID seen. If no waypoint has a GUID at all, the
     * result has no waypoints.
     */
    private fun integrateAddedPoints(mission: Mission): Mission {
        val wp = mission.waypoints
        var newList = WaypointList()
        
        val pointsWithoutGuid = mutableListOf<Waypoint>()

        wp.list.forEach { waypoint ->
            val guid = waypoint.metaData.getValue("_MISSION_GUID")
            if (guid != null) {
                // Add the points without GUID, as they belong to this one

                pointsWithoutGuid.forEach { noGuidWp ->
                    newList = newList.add(noGuidWp.copy(metaData = noGuidWp.metaData.add("_MISSION_GUID", guid)))
                }
                // Clear here so that each untagged run is attached to exactly one following tagged
                // waypoint.
                pointsWithoutGuid.clear()
                // Add the guid point
                newList = newList.add(waypoint)
            } else {
                pointsWithoutGuid.add(waypoint)
            }
        }
        // The trailing run is added only when some earlier waypoint carried a GUID; otherwise
        // these points are left out.
        if(pointsWithoutGuid.isNotEmpty()) {

            // Trailing points without GUID belong to the last mission
            newList.list.mapNotNull { it.metaData.getValue("_MISSION_GUID") }.lastOrNull()?.let { guidValue ->

                val updatedEndPoints = pointsWithoutGuid.map { noGuidWp ->
                    noGuidWp.copy(metaData = noGuidWp.metaData.add("_MISSION_GUID", guidValue))
                }

                newList = newList.addAll(updatedEndPoints)
            }
        }


        return mission.copy(waypoints = newList)
    }

    private fun updateMissionsWithLocalOa(mergedMission: Mission): Single<Mission> {
        return applyOAToQueue(mergedMission, stateManager)
            .observeOn(Schedulers.io())
    }

    private fun updateMissionsWithRemoteOa(mergedMission: Mission): Single<Mission> {
        return networkManager.computeOaForMission(
            RequestOaCompute(
                JsonAreaState(stateManager.lastState.areaState),
                JsonMission(mergedMission),
                RequestOaParams(true, 1.5, 2.0, false, false)
            )
        )
            .map {

                // A server error text is shown to the user but does not fail the stream. Only a
                // missing mission does.
                if(it.errString.isNotEmpty()) {
                    sendMessageToShow(it.errString)
                }
                val jsonMission = it.mission

                jsonMission.fromJson() ?: throw RuntimeException("Could not compute mission")
            }
            .subscribeOn(Schedulers.io())
    }


    

    
    /**
     * Groups whose GUID matches none of the original missions are dropped, not returned.
     */
    private fun restoreMissionsWithOaApplied(
        missionWithOa: Mission,
        originalMissions: List<Mission>
    ): List<Mission> {
        val waypointSplits = splitSyntheticMissionToOriginalWaypointLists(missionWithOa)
        val missionMap = originalMissions.associateBy { it.guid }

        return waypointSplits.mapNotNull { (missionGuid, waypoints) ->
            val mission = missionMap[missionGuid]

            if (mission == null) {
                return@mapNotNull null
            }
            
            mission.replaceWaypoints(waypoints)
        }
    }

    
    /**
     * Every waypoint left after removing the synthetic point must carry "_MISSION_GUID", or the
     * `!!` throws. Groups keep the order in which each GUID first appears.
     */
    private fun splitSyntheticMissionToOriginalWaypointLists(mission: Mission): List<Pair<String, WaypointList>> {
        val syntheticMissionClean = removeSyntheticPoint(mission)

        val waypoints = syntheticMissionClean.waypoints.list
        val groupedWaypoints = waypoints.groupBy { waypoint ->
            waypoint.metaData.getValue("_MISSION_GUID")!!
        }
        return groupedWaypoints.map { (missionGuid, waypointList) ->
            val updatedWaypoints = waypointList.mapIndexed { index, wp ->
                when (index) {
                    // The first point of each group becomes LIFTOFF and the last becomes LANDING.
                    // A one-point group matches index 0 first, so it only becomes LIFTOFF.
                    0 -> wp.copy(type = Waypoint.Type.LIFTOFF)
                    waypointList.lastIndex -> wp.copy(type = Waypoint.Type.LANDING)
                    else -> wp
                }
            }.map { wp ->
                val originalId = wp.originalId
                // Takes back the id from before the mission was merged, where one was recorded.
                wp.copy(id = originalId ?: wp.id)
            }

            val updatedWaypointList = WaypointList(updatedWaypoints)
            missionGuid to updatedWaypointList
        }
    }
    
    private var computedPreviewMission: Mission? = null

    private fun initLastComputedMission(): List<Mission>? {
        // A launch starts with no previously computed missions. Other intentions reuse the
        // missions in the launch data.
        return if(destination.intention == MissionSetupIntention.LAUNCH) {
            null
        } else {
            destination.launchData.missions
        }
    }


    private fun createFullLaunchParamsText(): String {
        val params = destination.launchData.getOrCreateLaunchParams(appSetupManager, profileManager)
        val photoMode = params.recordingParams.photoMode
        val recordingFrequencySpecification =
            when (params.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO -> "; ${
                    when (photoMode) {
                        LaunchRecordingPhotoMode.TIMER_BASED -> "Photo (timer-based, ${params.recordingParams.intervalSeconds}s)"
                        LaunchRecordingPhotoMode.PRECISE_STOPPING -> "Photo (stopping)"
                        LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> "Photo (non-stopping)"
                        LaunchRecordingPhotoMode.HYBRID -> "Photo (hybrid)"
                    }
                }"

                LaunchRecordingType.VIDEO -> "; Video"
                LaunchRecordingType.NOTHING -> "; Record nothing"
            }
        return buildString {
            append("Speed: ${NumberUtils.round(params.speedMs, 2)} m/s$recordingFrequencySpecification")
            // This newline, together with the leading "\n" below, leaves a blank line after the
            // speed line.
            append("\n")

            // The launch type is listed only for virtual-stick launches.
            if(params.launchType == LaunchType.VIRTUAL_STICK) {
                append("\nLaunch type: ${params.launchType.prettyName()}")
            }
            append("\nOn mission end: ${params.safetyParams.missionEndAction}")
            append("\nOn signal loss: ${params.safetyParams.signalLossAction}")
            // The RTH altitude line appears only when an altitude is set. It is truncated to whole
            // meters.
            params.safetyParams.rthAltitudeMeters?.let {
                append("\nRTH altitude: ${it.toInt()}m")
            }
            append("\nFolder name: ${params.recordingParams.folderName ?: "No new folder"}")

            if(params.controlParams.manualYawControl) {
                append("\nManual yaw control")
            }
            if(params.controlParams.manualGimbalControl) {
                append("\nManual gimbal control")
            }
        }
    }

    private fun createShortLaunchParamsText(): String {
        val params = destination.launchData.getOrCreateLaunchParams(appSetupManager, profileManager)
        val photoMode = params.recordingParams.photoMode
        val recordingFrequencySpecification =
            when (params.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO -> "; ${
                    when (photoMode) {
                        LaunchRecordingPhotoMode.TIMER_BASED -> "Photo (timer-based, ${params.recordingParams.intervalSeconds}s)"
                        LaunchRecordingPhotoMode.PRECISE_STOPPING -> "Photo (stopping)"
                        LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> "Photo (non-stopping)"
                        LaunchRecordingPhotoMode.HYBRID -> "Photo (hybrid)"
                    }
                }"

                LaunchRecordingType.VIDEO -> "; Video"
                LaunchRecordingType.NOTHING -> "; Record nothing"
            }
        return "Speed: ${NumberUtils.round(params.speedMs, 2)} m/s$recordingFrequencySpecification"
    }

    private fun getAircraftPosition(): PointWithOrientation? {
        val calculated = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value


        // For export without a calibrated aircraft position, the first waypoint of the first
        // mission, facing north, stands in. This needs at least one mission with one waypoint.
        return if(destination.intention == MissionSetupIntention.EXPORT && calculated == null) {
            val firstWaypoint = destination.launchData.missions.first().waypoints.list.first()

            PointWithOrientation(firstWaypoint.position, Yaw.NORTH)
        } else {
            calculated
        }


    }

   

    private fun getGimbalPitchDegrees(): Double? {
        return coreApi.connectedGimbalApi?.dataApi?.gimbalPitchDegrees?.value
    }

    /**
     * Gives the share of total distance already flown before the last reached waypoint. An id that
     * is not in the list counts as no progress.
     */
    private fun computeProgress(missionProgress: MissionProgress, waypointList: WaypointList): Double {
        val indexOfReached = waypointList.list.indexOfFirst {
            missionProgress.lastReachedWaypointId == it.id
        }
        if (indexOfReached == -1) {
            return 0.0
        }

        val remainingWaypoints = waypointList.list.subList(indexOfReached, waypointList.list.size)
        val remainingMission = WaypointList(remainingWaypoints)
        val totalDistance = waypointList.totalDistanceMeters
        val remainingDistance = remainingMission.totalDistanceMeters
        return (totalDistance - remainingDistance) / totalDistance
    }

    /**
     * Each mission gets an equal share of the bar, whatever its length. Example: fractions 0.6,
     * 0.3, 0.0 and progress 0.45. The match is 0.3 at index 1, with 0.6 above it.
     * (0.45-0.3)/(0.6-0.3)=0.5, times 1/3 gives 0.167. The base is (2-1)/3=0.333, so the bar shows
     * 0.5.
     */
    private fun computeProgressForBar(
        fractionalProgress: Double,
        fractionsDescending: List<Pair<String, Double>>
    ): Double {
        if (fractionsDescending.isEmpty()) {
            return 0.0
        }
        val missionsCount = fractionsDescending.count()
        val progressPerMission = 1.0 / missionsCount
        // The first boundary that the progress exceeds picks the mission. This relies on the list
        // being sorted with the largest fraction first.
        val correctMission = fractionsDescending.indexOfFirst {
            val (_, barFraction) = it
            fractionalProgress > barFraction
        }
        val barFraction = fractionsDescending[correctMission].second
        val barFractionAbove = if (correctMission != 0) {
            fractionsDescending[correctMission - 1].second
        } else {
            1.0
        }

        val diffFractional = (fractionalProgress - barFraction)
        val missionFractionAbove = (barFractionAbove - barFraction)

        val barNormalized = (diffFractional / missionFractionAbove)
        val diffProgressNormalized = (barNormalized * progressPerMission)
        val baseProgress = (fractionsDescending.lastIndex - correctMission) * progressPerMission
        val progress = baseProgress + diffProgressNormalized
        // Clamped so rounding can never push the bar outside 0..1.
        return progress.minMaxBounds(0.0, 1.0)
    }

    private fun showUpdatesFromSlider(sliderValue: Float?) {
        // Serializes slider updates so that mission selection, bar progress, cropping state and 3D
        // state are posted from one consistent pass.
        synchronized(lock) {
            val sliderUpdates = sliderValue?.let { computeUpdateFromSlider(it) }
            if (sliderUpdates != null) {
                processMissionSelected(sliderUpdates.missionGuid)
                val progress = sliderUpdates.fraction
                val progressForBar = computeProgressForBar(progress, computedFractionsDesc)
                missionFraction.postValue(progressForBar.toFloat())
            }

            computedPreviewMission?.let { mission ->
                missionCroppingState.also {
                    // With no slider value, cropping is always reported as unavailable.
                    if(sliderValue == null) {
                        it.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE)
                    } else {
                        // While cropping is on, availability is not recomputed, so the current
                        // cropping state is kept.
                        if(!it.requireValue().isCroppingOn) {
                            updateCroppingAvailability(mission, sliderValue)
                        }
                    }
                }
            }

            // A null slider value clears the animation objects.
            val state = threeDState.requireValue().copy(
                animationObjects = sliderUpdates?.animationObjects.orEmpty()
            )
            post3dState(state)
            

        }
    }

    private fun updateCroppingAvailability(
        mission: Mission,
        sliderValue: Float?
    ) {
        // Cropping is allowed only when a regular point lies both behind and ahead of the slider
        // position. A null fraction means cropping is not allowed.
        val canCrop = getSliderFraction(sliderValue)?.let { fraction ->
            val fractionalPartResult =
                mission.waypoints.getFractionalLocation(
                    fraction,
                    true,
                    false
                )

            val atStart =
                fractionalPartResult.let { result -> isRegularPointBehind(mission, result) }

            val atEnd =
                fractionalPartResult.let { result -> isRegularPointAhead(mission, result) }

            atStart && atEnd
        } ?: false

        missionCroppingState.run {
            postValue(
                if (canCrop) {
                    MissionPreviewViewModel.MissionCroppingState.CROPPING_AVAILABLE
                } else {
                    MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE
                }
            )
        }
    }

}
