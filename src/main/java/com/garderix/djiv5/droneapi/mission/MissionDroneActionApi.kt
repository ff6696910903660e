/*
 * Singleton that builds the command sequence for launching a waypoint mission and wraps pause,
 * stop and resume commands as observables subscribed on the IO scheduler. init must run before any
 * method that touches the lateinit data APIs. Launch preparation generates a KMZ through
 * WpmlManager. It publishes waypoint and action-group lookup maps to MissionDroneDataApi. It then
 * returns upload and launch commands for the caller to run in order. reset drops the manager, so
 * later generation yields a failed result.
 */
package com.garderix.djiv5.droneapi.mission

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.root.Disposable
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick.DisableVirtualStickMode
import com.garderix.djiv5.droneapi.mission.commands.mission.waypoint.LaunchMission
import com.garderix.djiv5.droneapi.mission.commands.mission.waypoint.PauseMission
import com.garderix.djiv5.droneapi.mission.commands.mission.waypoint.ResumeMission
import com.garderix.djiv5.droneapi.mission.commands.mission.waypoint.StopMission
import com.garderix.djiv5.droneapi.mission.commands.mission.waypoint.UploadMission
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.utils.wpml.WpmlConstants
import com.garderix.djiv5.utils.wpml.WpmlManager
import com.garderix.djiv5.utils.wpml.utils.MissionGenerationResult
import com.garderix.djiv5.utils.wpml.utils.WaypointActionData
import com.garderix.djiv5.utils.wpml.utils.WaypointData

import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object MissionDroneActionApi: Disposable {

    /**
     * lateinit: reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var fcDroneDataApi: FlightControllerDroneDataApi

    private lateinit var rcDroneDataApi: RcDroneDataApi
    /**
     * Null after reset or before init; generation then falls back to a failed
     * MissionGenerationResult.
     */
    private var missionCreator: WpmlManager? = null

    /**
     * Flight-mode key read synchronously while the launch commands are built, not when they
     * execute.
     */
    private val flightModeKey: DJIKey<FlightMode> = KeyTools.createKey(FlightControllerKey.KeyFlightMode)

    fun init(
        fcDroneDataApi: FlightControllerDroneDataApi,
        rcDroneDataApi: RcDroneDataApi,
        wpmlManager: WpmlManager
    ) {
        this.fcDroneDataApi = fcDroneDataApi
        this.rcDroneDataApi = rcDroneDataApi
        missionCreator = wpmlManager
    }

    fun reset() {
        missionCreator = null
    }

    fun pauseMission(): Observable<ActionExecutionState> {
        // subscribeOn moves subscription to an IO thread, so the caller's thread does no command
        // work.
        return PauseMission(fcDroneDataApi).asObservableAction().subscribeOn(Schedulers.io())
    }

    fun stopMission(): Observable<ActionExecutionState> {
        // Stop and launch address the mission by the same WpmlConstants.MISSION_NAME.
        return StopMission(WpmlConstants.MISSION_NAME).asObservableAction().subscribeOn(Schedulers.io())
    }

    fun resumeMission(): Observable<ActionExecutionState> {
        // Overload that gives ResumeMission no progress value.
        return ResumeMission(null).asObservableAction().subscribeOn(Schedulers.io())
    }
    fun resumeMission(fromProgress: Double): Observable<ActionExecutionState> {
        return ResumeMission(fromProgress).asObservableAction().subscribeOn(Schedulers.io())
    }

    /**
     * Requires missionQueue.currentMission to be non-null, or the !! throws. The commands are only
     * built here. The returned order is an optional DisableVirtualStickMode, then UploadMission,
     * then LaunchMission.
     */
    fun createLaunchingCommandsForMission(missionQueue: MissionQueue, exportBaseDir: String?, isMissionPartAutoUpload: Boolean): List<Command> {
        val filledMission = missionQueue.currentMission!!
        val commands = mutableListOf<Command>()
        // The flight mode is checked once, at build time. DisableVirtualStickMode is prepended
        // only if the aircraft is in VIRTUAL_STICK mode at that moment.
        if (KeyManager.getInstance().getValue(flightModeKey) == FlightMode.VIRTUAL_STICK) {
            commands.add(DisableVirtualStickMode())
        }
        val missionGenerationResult: MissionGenerationResult = filledMission.let { mission ->
            val launchParams = mission.launchParams
            // The safe call turns a null creator into a failed result carrying the message below.
            missionCreator?.createKmzFromMission(mission.core, launchParams, exportBaseDir, isMissionPartAutoUpload, true)
                ?: MissionGenerationResult(null, null, "Mission creator is null")
        }.also {
            if (it.isSuccessful) {
                val waypoints: List<WaypointData> = it.waypoints
                // The mappings are published before any returned command runs, so
                // MissionDroneDataApi can resolve indices as soon as the mission starts.
                val (waypointIndexMapping, actionGroupIndexMapping) = prepareWaypointAndActionsIndexMapping(waypoints)
                MissionDroneDataApi.setWaypointIndexMapping(waypointIndexMapping)
                MissionDroneDataApi.setActionGroupIndexMapping(actionGroupIndexMapping)
                MissionDroneDataApi.setBeforeFirstWaypointActionsExecuted(waypointIndexMapping)
            } else {
                // Clearing all three values on failure keeps mappings from an earlier mission from
                // being reused.
                MissionDroneDataApi.setWaypointIndexMapping(null)
                MissionDroneDataApi.setActionGroupIndexMapping(null)
                MissionDroneDataApi.setBeforeFirstWaypointActionsExecuted(null)
            }
        }
        commands.add(UploadMission(filledMission.core.name, missionGenerationResult, rcDroneDataApi, fcDroneDataApi, isMissionPartAutoUpload))
        commands.add(LaunchMission(WpmlConstants.MISSION_NAME, fcDroneDataApi, missionGenerationResult.generatedMissionFile))
        return commands
    }

    /**
     * Creates mapping of waypoint index and action group id to its data
     */
    private fun prepareWaypointAndActionsIndexMapping(waypoints: List<WaypointData>): Pair<Map<Int, WaypointData>, Map<Int, WaypointActionData>> {
        // A repeated waypoint index or action-group id overwrites the earlier entry. For example,
        // waypoint 0 with groups 3 and 4 plus waypoint 1 with group 5 gives {0→wp0, 1→wp1} and
        // {3→(0,g3), 4→(0,g4), 5→(1,g5)}.
        val actionGroupIdToActionData = HashMap<Int, WaypointActionData>()
        val waypointIndexToWaypointData = HashMap<Int, WaypointData>()
        waypoints.forEach { waypoint ->
            val index = waypoint.index
            waypointIndexToWaypointData[index] = waypoint
            waypoint.actionGroups.forEach { actionGroup ->
                actionGroupIdToActionData[actionGroup.id] = WaypointActionData(index, actionGroup)
            }
        }
        return Pair(waypointIndexToWaypointData, actionGroupIdToActionData)
    }

    override fun dispose() {
        // nothing to dispose
    }
}
