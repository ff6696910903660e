/*
 * Builds and controls DJI waypoint missions, choosing V2 commands when the drone profile id is in
 * DjiConstants.dronesWithWaypointV2 and V1 commands otherwise. init must run before any other
 * call, because every other path reads its lateinit fields. Launching returns a command list:
 * disable virtual stick, upload, launch, then report the mission as loaded. On the V1 path,
 * missions of 100 or more waypoints are split, and the remaining parts wait in a queue. Each part
 * is uploaded only after the operator listener reports that the previous part finished
 * successfully, while clearCurrentMission empties that queue and resets both listeners'
 * liftoff-skipped flags.
 */
package com.garderix.dji.droneapi.mission

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.common.root.Disposable
import com.garderix.dji.DjiConstants
import com.garderix.dji.createWaypointMissionV2
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.mission.commands.mission.virtualstick.SetVirtualStickModeEnabled
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.Sleep
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1.LaunchMissionV1
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1.PauseMissionV1
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1.ResumeMissionV1
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1.StopMissionV1
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1.UploadMissionV1
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2.LaunchMissionV2
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2.PauseMissionV2
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2.ResumeMissionV2
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2.StopMissionV2
import com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2.UploadMissionV2
import com.garderix.dji.droneapi.rc.RcDroneDataApi
import com.garderix.dji.entities.MissionExecutionEvent
import com.garderix.dji.utils.DJIMissionTranslationUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Singleton whose state (profile, data APIs, queued parts, running follow-up subscription) is
 * shared by every caller, so a new launch or stop affects any mission already in progress.
 */
object MissionDroneActionApi : Disposable {
    private lateinit var droneProfile: ProfileDrone
    private lateinit var rcDroneDataApi: RcDroneDataApi
    private lateinit var fcDroneDataApi: FlightControllerDroneDataApi
    private var logger: Logger? = null
    /**
     * Holds the mission-event subscription made in init; dispose clears it so finish events stop
     * driving further uploads.
     */
    private val disposables = CompositeDisposable()
    override fun dispose() {
        disposables.clear()
        // Also drops queued parts and any running follow-up upload, so nothing is launched after
        // disposal.
        clearCurrentMission()
    }

    /**
     * Initializes necessary data for this class.
     * @param droneProfile used to choose between waypoint V1 and V2 commands for the drone.
     * @param fcDroneDataApi flight controller data used for the aircraft position and mission state reports.
     * @param rcDroneDataApi remote controller data passed to the upload commands.
     */
    fun init(
        droneProfile: ProfileDrone,
        fcDroneDataApi: FlightControllerDroneDataApi,
        rcDroneDataApi: RcDroneDataApi, logger: Logger?
    ) {
        this.droneProfile = droneProfile
        this.fcDroneDataApi = fcDroneDataApi
        this.rcDroneDataApi = rcDroneDataApi
        this.logger = logger
        // Only MissionFinished events are acted on; every other event is ignored and stream errors
        // are swallowed by the empty error handler.
        disposables.add(DJIMissionOperatorListener.getWaypointMissionExecutionEventsFlow()
            .subscribe({
                when (it) {
                    is MissionExecutionEvent.MissionFinished -> onMissionFinished(it.finishedSuccessfully)
                    else -> {}
                }
            }) {})
    }

    /**
     * Pauses the mission.
     */
    fun pauseMission(): Observable<ActionExecutionState> {
        // The same profile-id check picks the command family here and in stopMission,
        // resumeMission and createLaunchingCommandsForMission, so a V2 drone never receives V1
        // commands.
        return if (DjiConstants.dronesWithWaypointV2.contains(droneProfile.id)) {
            PauseMissionV2(logger).asObservableAction()
        } else {
            PauseMissionV1(logger).asObservableAction()
        }
    }

    /**
     * Stops a mission if a mission is running.
     */
    fun stopMission(): Observable<ActionExecutionState> {
        // Emptying the queue first means a finish event caused by this stop finds no further parts
        // to upload.
        clearCurrentMission()
        return if (DjiConstants.dronesWithWaypointV2.contains(droneProfile.id)) {
            StopMissionV2(logger).asObservableAction()
        } else {
            // Only the V1 stop reports the mission end to the flight controller data, and only
            // after the stop action completes without error.
            StopMissionV1(logger).asObservableAction()
                .doOnComplete { fcDroneDataApi.reportMissionEnded() }
        }

    }

    /**
     * Resumes a mission in pause.
     */
    fun resumeMission(): Observable<ActionExecutionState> {
        return if (DjiConstants.dronesWithWaypointV2.contains(droneProfile.id)) {
            ResumeMissionV2(logger).asObservableAction()
        } else {
            ResumeMissionV1(logger).asObservableAction()
        }
    }

    /**
     * Creates the commands that launch the mission.
     * @param totalMission Mission object.
     * @param launchParams parameters to consider for activating the mission on the aircraft
     * @return the commands that perform all the necessary operations in order to start the mission.
     */
    fun createLaunchingCommandsForMission(
        totalMission: Mission,
        launchParams: RLaunchParams
    ): List<Command> {
        return if (DjiConstants.dronesWithWaypointV2.contains(droneProfile.id)) {
            createLaunchingCommandsForMissionV2(totalMission, launchParams)
        } else {
            createLaunchingCommandsForMissionV1(totalMission, launchParams)
        }
    }

    private fun createLaunchingCommandsForMissionV1(
        totalMission: Mission,
        launchParams: RLaunchParams
    ): List<Command> {
        // Discards parts left from any earlier mission so they are not appended ahead of the new
        // one.
        clearCurrentMission()
        // Every part shares the same launchParams; for example, 250 waypoints become parts of 99,
        // 99 and 52.
        missionsToUploadLeft += splitMissionIfNeeded(totalMission).map { it to launchParams }
        // The first part is launched now and the flag is true while parts remain, for example with
        // two parts still queued after the first of three.
        return getLaunchingCommandsV1(
            missionsToUploadLeft.removeAt(0).first,
            launchParams,
            missionsToUploadLeft.isNotEmpty()
        )
    }

    private fun createLaunchingCommandsForMissionV2(
        mission: Mission,
        launchParams: RLaunchParams
    ): List<Command> {
        val commands: MutableList<Command> = arrayListOf()

        // Virtual stick is disabled before the waypoint mission
        commands += SetVirtualStickModeEnabled(false, logger)

        // The latest aircraft position is the mission start, and the same point with the liftoff
        // altitude is the second position passed to the translation.
        val cameraPosition = fcDroneDataApi.getLatestAircraftPosition()

        // With no known position, the V2 path fails by throwing instead of building commands; a
        // missing liftoff altitude becomes 0.0.
        val translationResult = cameraPosition?.let { start ->
            createWaypointMissionV2(
                mission,
                launchParams,
                start.position3d,
                start.position3d.replaceAlt(mission.dronePlan.waypoints.liftoff?.position?.altitude ?: 0.0),
                logger,
            )
        } ?: throw RuntimeException("Could not create mission")

        commands += UploadMissionV2(
            translationResult,
            rcDroneDataApi,
            logger
        )

        // The liftoff-skipped flag is set while the list is built, before any command in it has
        // executed.
        DJIMissionV2OperatorListener.setLiftoffSkipped(translationResult.liftoffSkipped)
        commands += LaunchMissionV2(logger)
        // Reports a loaded V2 mission with no further part pending.
        commands += NotifyMissionLoaded(logger, mission, launchParams, false, true)

        return commands
    }

    private fun getLaunchingCommandsV1(
        mission: Mission,
        launchParams: RLaunchParams,
        uploadingNextPart: Boolean
    ): MutableList<Command> {
        val commands: MutableList<Command> = arrayListOf()

        // Virtual stick is disabled before the waypoint mission
        commands += SetVirtualStickModeEnabled(false, logger)

        val cameraPosition = fcDroneDataApi.getLatestAircraftPosition()

        // Unlike V2, a missing position leaves the translation null, and that null mission is
        // passed to the upload command; a missing liftoff altitude keeps the current altitude.
        val translationResult = cameraPosition?.let { start ->
            DJIMissionTranslationUtils.buildDJIWaypointMissionFromDronePlan(
                mission,
                launchParams, start.position3d,
                start.position3d.replaceAlt(mission.dronePlan.waypoints.liftoff?.position?.altitude ?: start.position3d.altitude),
                mission.dronePlan.waypoints.landing?.position
            )
        }

        commands += UploadMissionV1(
            translationResult?.djiMission,
            rcDroneDataApi,
            logger
        )

        DJIMissionOperatorListener.setLiftoffSkipped(translationResult?.isLiftoffWasSkipped)

        commands += LaunchMissionV1(logger)
        // uploadingNextPart is forwarded as the withUpload flag of the loaded-mission report.
        commands += NotifyMissionLoaded(logger, mission, launchParams, uploadingNextPart, false)

        return commands
    }

    /**
     * Remaining parts of a split mission that still have to be uploaded.
     */
    private val missionsToUploadLeft: MutableList<Pair<Mission, RLaunchParams>> =
        mutableListOf()
    /**
     * Subscription of the queue that uploads and launches the next split part; null when no
     * follow-up is running.
     */
    private var currentMissionDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Resets all per-mission state; called on every new launch, stop, dispose and abort.
     */
    private fun clearCurrentMission() {
        currentMissionDisposable?.dispose()
        DJIMissionOperatorListener.setLiftoffSkipped(null)
        DJIMissionV2OperatorListener.setLiftoffSkipped(null)
        currentMissionDisposable = null
        missionsToUploadLeft.clear()
    }

    /**
     * Reacts to the end of a V1 or V2 mission: on success it launches the next queued part if any,
     * otherwise it aborts and clears everything.
     */
    private fun onMissionFinished(finishedSuccessfully: Boolean) {
        // Cancels any follow-up queue still running before deciding what to do next.
        currentMissionDisposable?.dispose()
        if (finishedSuccessfully) {
            // next mission is going to be launched
            if (missionsToUploadLeft.isNotEmpty()) {
                // Both data APIs are told a next-part upload started before its commands are
                // queued.
                MissionDroneDataApi.reportUploadingNextPartStarted()
                fcDroneDataApi.reportUploadingNextPartStarted()
                val nextMission = missionsToUploadLeft.removeAt(0)
                // Follow-up parts always use V1 commands, matching the only path that queues
                // parts.
                currentMissionDisposable = CommandQueue().apply {
                    // A one-second pause runs before the next part's commands.
                    enqueue(Sleep(1000, logger))
                    enqueue(
                        getLaunchingCommandsV1(
                            nextMission.first,
                            nextMission.second,
                            missionsToUploadLeft.isNotEmpty()
                        )
                    )
                }.asObservable().subscribe(
                    { },
                    {
                        // Any failure while uploading or launching the next part aborts the
                        // mission and drops the remaining parts.
                        fcDroneDataApi.abortMission()
                        clearCurrentMission()
                        logger?.logError("Mission aborted: ${it.localizedMessage}")
                    })
            }
        } else {
            // An unsuccessful finish aborts the mission and drops any remaining parts.
            fcDroneDataApi.abortMission()
            clearCurrentMission()
            logger?.logInfo("Mission aborted")
        }
    }

    /**
     * Cuts the waypoint list into chunks of at most 99, keeping the rest of the mission unchanged
     * in each chunk.
     */
    private fun splitMissionIfNeeded(mission: Mission): List<Mission> {
        val result = mutableListOf<Mission>()
        // Exactly 99 waypoints takes this branch but yields one rebuilt part of 99; 98 or fewer
        // returns the mission itself.
        if (mission.dronePlan.waypoints.waypointsList.size >= 99) {
            var waypoints = mission.dronePlan.waypoints.waypointsList
            // Each pass takes the first 99 waypoints; for example, 100 waypoints give 99 here and
            // a final part of 1.
            while (waypoints.size > 99) {
                val waypointsList = waypoints.subList(0, 99)
                waypoints = waypoints.subList(99, waypoints.size)
                result += mission.replaceDronePlan(
                    mission.dronePlan.replaceWaypointList(
                        WaypointList.Builder().addAll(waypointsList).build()
                    )
                )
            }
            // The remainder holds between 1 and 99 waypoints.
            if (waypoints.isNotEmpty()) {
                result += mission.replaceDronePlan(
                    mission.dronePlan.replaceWaypointList(
                        WaypointList.Builder().addAll(waypoints).build()
                    )
                )
            }
        } else {
            result += mission
        }
        return result
    }

    /**
     * Final command of each launch list; it reports the loaded mission through the enclosing
     * object's flight controller data API and succeeds at once.
     */
    class NotifyMissionLoaded(
        logger: Logger?,
        private val mission: Mission,
        private val launchParams: RLaunchParams,
        private val withUpload: Boolean,
        private val waypoint2Launch: Boolean
    ) : Command(logger) {
        override fun executeInternal(listener: Command.CommandProgressListener) {
            // withUpload says whether another split part will follow; waypoint2Launch is true only
            // for V2 launches.
            fcDroneDataApi.reportMissionLoaded(mission, waypoint2Launch, launchParams, withUpload)
            listener.onCommandExecutedSuccessfully()
        }

        override fun getName(): String = "Getting ready"

        override fun clearState() {
        }

        /**
         * One second is the limit for this step, which completes synchronously inside
         * executeInternal.
         */
        override fun getTimeoutMillis(): Long = 1000L
    }
}
