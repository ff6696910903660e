/*
 * Records a telemetry log line for each aircraft position update while the aircraft is flying, and
 * uploads finished log files. CoreApi connection flows set or clear nullable references to the
 * aircraft, camera, gimbal, remote controller and mission data APIs. The aircraft connection
 * subscribes to isFlying, which opens or finishes a log in the flight repository, and to position
 * updates, which write lines. Uploads start from a repeating scheduled task, after a flight
 * finishes, on aircraft disconnect, or on a StopAndSendFlightLog event. A lock-guarded list of
 * file names stops concurrent attempts from uploading the same file twice.
 */
package com.garderix.planner.model.logs

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.endpoints.api.drone.gimbal.data.GimbalDataApi
import com.garderix.core.endpoints.api.drone.mission.data.MissionDataApi
import com.garderix.core.endpoints.api.drone.rc.data.RcDataApi
import com.garderix.planner.entities.FlightLogLine
import com.garderix.planner.entities.eventbus.flightlog.StopAndSendFlightLog
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The constructor already schedules uploads and tracks the selected site; only init() starts
 * collecting drone data. stateManager is used in the constructor and not kept as a field.
 */
@Singleton
class FlightLogManagerImpl @Inject constructor(
    stateManager: RStateManager,
    private val logger: Logger,
    private val coreApi: CoreApi,
    private val persistenceManager: PersistenceManager,
    private val networkManager: NetworkManager,
    private val droneProfileManager: DroneProfileManager,
    private val eventBus: DhEventBus
) : FlightLogManager {
    /**
     * Set by the first init() call, so a later call returns before subscribing to the flows a
     * second time.
     */
    private var initialized = false
    /**
     * Guards uploadingFiles, and also file deletion and logging in the upload callbacks, because
     * uploads can start from the scheduler thread and from subscription callbacks.
     */
    private val uploadingFilesLock = Object()
    /**
     * A file name is added here before its upload chain starts. doFinally removes it once the
     * chain ends, on success or error.
     */
    private val uploadingFiles: MutableList<String> = mutableListOf()

    // state variables
    private var aircraftDisposables: CompositeDisposable? = null
    /**
     * This field and the three below are set on Connected and cleared on Disconnected. Any other
     * connection state keeps the previous reference. logNewLine reads them and treats null as no
     * data.
     */
    private var cameraApi: CameraDataApi? = null
    private var gimbalApi: GimbalDataApi? = null
    private var rcApi: RcDataApi? = null
    private var missionApi: MissionDataApi? = null

    /**
     * Wall-clock time of the last startWritingLinesForNewFlight call; each line's flight time is
     * measured from it.
     */
    private var currentFlightStart: Long = 0L
    /**
     * Id of the media seen when the previous line was written, or null if none. It is compared so
     * each media record appears on one line only.
     */
    private var lastRecordedMediaId: Int? = null
    /**
     * Timestamp of the previously written line. It starts at 0 and is not reset when a new flight
     * starts.
     */
    private var lastUpdated: Long = 0L
    /**
     * siteId and siteName fill each line's instance fields; siteName is null until the repository
     * lookup for the current id returns.
     */
    private var siteId: String? = null
    private var siteName: String? = null

    /**
     * Written from the isFlying subscription and read in logNewLine, which runs on the position
     * subscription.
     */
    @Volatile
    private var writingLogsOn = false

    /**
     * These steps run at construction, so scheduled uploads begin even if init() is never called.
     */
    init {
        // start uploading scheduled thread
        scheduleUploadingThread()

        // Seeds the site from the last known state, so lines get site data before the state stream
        // emits.
        fillSiteData(stateManager.lastState.selectedSiteId)

        stateManager.state.subscribe { state ->
            fillSiteData(state.selectedSiteId)
        }
    }

    /**
     * For each API the current value is handled first, then the flow is subscribed. This way a
     * connection that already exists is picked up without waiting for a change.
     */
    override fun init() {
        // check if already initialized. If yes, we're done
        if (initialized) {
            return
        }

        initialized = true

        // collect aircraft api information
        coreApi.aircraftApi.value?.let { processAircraftApiConnectionState(it) }
        coreApi.aircraftApiFlow.subscribe {
            processAircraftApiConnectionState(it)
        }

        // collect camera api information
        coreApi.cameraApi.value?.let { processCameraApiConnectionState(it) }
        coreApi.cameraApiFlow.subscribe {
            processCameraApiConnectionState(it)
        }

        // collect gimbal api information
        coreApi.gimbalApi.value?.let { processGimbalApiConnectionState(it) }
        coreApi.gimbalApiFlow.subscribe {
            processGimbalApiConnectionState(it)
        }

        // collect remote controller api information
        coreApi.rcApi.value?.let { processRcApiConnectionState(it) }
        coreApi.rcApiFlow.subscribe {
            processRcApiConnectionState(it)
        }

        coreApi.missionApi.value?.let { processMissionApiConnectionState(it) }
        coreApi.missionApiFlow.subscribe {
            processMissionApiConnectionState(it)
        }

        // the debug menu's "Send current flight log": the lines so far closed into a finished log, then sent
        eventBus.getEvents(StopAndSendFlightLog::class).subscribe {
            // Finishing comes first so the current log is among the finished files that
            // tryToUploadLogs lists.
            persistenceManager.flightRepository.forceFinishCurrentFlightLog()
            tryToUploadLogs()
        }
    }

    /**
     * Returns silently when the device is offline or no finished files exist. An error while
     * reading sync flags is ignored, so nothing is uploaded until the next call.
     */
    override fun tryToUploadLogs() {
        if (!AndroidUtils.isDeviceOnline()) {
            return
        }

        // The file list is read before the sync check. Files that finish while the check runs wait
        // for the next call.
        val filesToUpload = persistenceManager.flightRepository.getFinishedLogFiles()

        if (filesToUpload.isEmpty()) {
            return
        }

        checkIfSyncEnabled().subscribe(
            { enabled ->
                if (enabled) {
                    uploadLogs(filesToUpload)
                } else {
                    logger.logInfo("Log upload cancelled (sync disabled)")
                }
            },
            { /* ignore */ }
        )
    }

    /**
     * If the same id arrives again, nothing is fetched. If a new id arrives, the old name is
     * cleared and the site is fetched. A null id clears both the name and, at the last line, the
     * id.
     */
    private fun fillSiteData(siteId: String?) {
        if (siteId == null) {
            this.siteName = null
        } else if (siteId != this.siteId) {
            this.siteId = siteId
            this.siteName = null
            persistenceManager.siteRepository.getSite(siteId).subscribe(
                { site ->
                    if (siteId == this.siteId) {
                        this.siteName = site.name
                    }
                },
                { /* ignore */ }
            )
        }

        // Setting null here means a later return to the same id counts as new and is fetched
        // again.
        this.siteId = siteId
    }

    /**
     * Every state except Connected is handled as a disconnect.
     */
    private fun processAircraftApiConnectionState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.Connected) {
            processAircraftApiConnected(state.api.dataApi)
        } else {
            processAircraftApiDisconnected()
        }
    }

    private fun processAircraftApiConnected(dataApi: AircraftDataApi) {
        // Drops any subscriptions from an earlier connection so one position update never writes
        // two lines.
        aircraftDisposables?.dispose()
        aircraftDisposables = CompositeDisposable()

        // Applies the current flying state before subscribing, so a connection made mid-flight
        // starts a log at once.
        processIsFlyingState(dataApi.isFlying.value)

        aircraftDisposables?.add(
            dataApi.isFlying.flowable.subscribe {
                processIsFlyingState(it)
            }
        )

        // Every aircraft position update is one state update of the aircraft, so one log line.
        aircraftDisposables?.add(
            dataApi.uncalibratedAircraftPosition.flowable.subscribe {
                processAircraftStateUpdated(dataApi)
            }
        )
    }

    /**
     * A null value changes nothing. Each true value opens a new log and resets the flight start,
     * even if true repeats. False finishes the log only if lines were being written.
     */
    private fun processIsFlyingState(isFlying: Boolean?) {
        if (isFlying == null) {
            return
        }

        if (isFlying) {
            startWritingLinesForNewFlight()
        } else if (writingLogsOn) {
            // The upload is tried only after finishing completes; errors from finishing are
            // ignored.
            persistenceManager.flightRepository.finishCurrentFlightLog().subscribe(
                {
                    // upload logs after flight finished
                    tryToUploadLogs()
                },
                { /* ignore */ }
            )
        }

        // Updated after the branch above, so the check at false sees the previous value.
        writingLogsOn = isFlying
    }

    /**
     * Resets the flight start and opens a log, then aborts it. writingLogsOn is left unchanged:
     * lines stop because the position subscription is disposed below. On reconnect, the current
     * isFlying value decides whether the old log is finished or a new one started.
     */
    private fun processAircraftApiDisconnected() {
        startWritingLinesForNewFlight()

        // abort the log of the interrupted flight
        persistenceManager.flightRepository.abortLog()

        // upload finished logs
        tryToUploadLogs()

        aircraftDisposables?.dispose()
        aircraftDisposables = null
    }

    private fun startWritingLinesForNewFlight() {
        currentFlightStart = System.currentTimeMillis()
        persistenceManager.flightRepository.startWritingNewFlightLog(droneProfileManager.getConnectedDroneProfile())
    }

    /**
     * Every position update comes through here; logNewLine decides whether a line is written.
     */
    private fun processAircraftStateUpdated(api: AircraftDataApi) {
        logNewLine(api)
    }

    private fun processCameraApiConnectionState(state: CameraApiConnectionState) {
        if (state is CameraApiConnectionState.Connected) {
            cameraApi = state.api.dataApi
        } else if (state is CameraApiConnectionState.Disconnected) {
            cameraApi = null
        }
    }

    private fun processGimbalApiConnectionState(state: GimbalApiConnectionState) {
        if (state is GimbalApiConnectionState.Connected) {
            gimbalApi = state.api.dataApi
        } else if (state is GimbalApiConnectionState.Disconnected) {
            gimbalApi = null
        }
    }

    private fun processRcApiConnectionState(state: RcApiConnectionState) {
        if (state is RcApiConnectionState.Connected) {
            rcApi = state.api.dataApi
        } else if (state is RcApiConnectionState.Disconnected) {
            rcApi = null
        }
    }

    private fun processMissionApiConnectionState(state: MissionApiConnectionState) {
        if (state is MissionApiConnectionState.Connected) {
            missionApi = state.api.dataApi
        } else if (state is MissionApiConnectionState.Disconnected) {
            missionApi = null
        }
    }

    /**
     * Builds one line from a snapshot of all connected APIs. Missing values become 0, an empty
     * string or false, and missing link quality becomes -1.
     */
    private fun logNewLine(aircraftApi: AircraftDataApi) {
        // check if we should really write aircraft logs now
        if (!writingLogsOn) {
            return
        }

        val connectedDroneProfile = droneProfileManager.getConnectedDroneProfile()
        val connectedCameraProfile = droneProfileManager.getConnectedCameraProfile()

        val now = System.currentTimeMillis()
        // For example, 12,345 ms since the flight started gives timeSecs = 12.345 and timeMillis =
        // 12345.0.
        val flightTimeMillis = now - currentFlightStart
        // The position is read once so latitude, longitude, altitude and home distance all come
        // from the same sample.
        val position3D = aircraftApi.uncalibratedAircraftPosition.value?.point3d
        val homeLocation = aircraftApi.homeLocation.value?.value
        val velocity = aircraftApi.velocity.value
        val attitude = aircraftApi.latestAttitude
        val gpsState = aircraftApi.gpsState.value
        val recordingState = cameraApi?.cameraRecordingState?.value
        val sticks = rcApi?.sticksState
        val rcSignal = rcApi?.rcSignalLevel?.value
        val camera = cameraApi?.mediaTaken?.value
        val currentFlight = missionApi?.currentFlight
        val flightRepo: FlightRepository = persistenceManager.flightRepository
        // Copied before the field is updated at the end, so each line carries the previous line's
        // time. For lines written at 1000 and 1200 ms, the second line gets lastUpdated 1000.
        val lastUpdated = this.lastUpdated
        flightRepo.addLogLineToCurrentFlightLog(
            FlightLogLine(
                timeSecs = flightTimeMillis.toFloat() / 1000,
                timeMillis = flightTimeMillis.toFloat(),

                lat = position3D?.latitude ?: .0,
                lng = position3D?.longitude ?: .0,
                altitudeMeters = position3D?.altitude?.toFloat() ?: .0f,

                yaw = attitude.yaw ?: .0,
                pitch = attitude.pitch ?: .0,
                roll = attitude.roll ?: .0,

                velocityX = velocity?.velocityEast ?: .0f,
                velocityY = velocity?.velocityNorth ?: .0f,
                velocityZ = velocity?.velocityUp ?: .0f,
                speedMs = velocity?.getVelocity() ?: .0f,

                flyState = aircraftApi.lastFlyState ?: 0,
                flightMode = aircraftApi.flightModeName.value ?: "",

                homeDistanceMeters = if (homeLocation != null && position3D != null) {
                    // Computed only when both home and position are known; otherwise the distance
                    // is 0.
                    GeoUtils.geoPointsDistanceInMeters(homeLocation, position3D.point2d)
                } else .0,

                homeLat = homeLocation?.latitude ?: .0,
                homeLng = homeLocation?.longitude ?: .0,
                gpsCount = gpsState?.numStats ?: 0,
                gpsSignalLevel = gpsState?.lockState?.name ?: "",

                timestamp = now,

                lastUpdated = lastUpdated,
                isFlying = aircraftApi.isFlying.value ?: false,
                isTakingPhoto = recordingState == CameraRecordingState.SHOOTING_SINGLE_PHOTO,
                isTakingVideo = recordingState == CameraRecordingState.RECORDING_VIDEO,
                isTakingInterval = recordingState == CameraRecordingState.SHOOTING_INTERVAL,
                isTakingPanorama = recordingState == CameraRecordingState.SHOOTING_PANORAMA,

                radioChannel = rcApi?.latestRadioChannel ?: 0,
                rcLeftHor = sticks?.leftHorizontal ?: 0,
                rcLeftVer = sticks?.leftVertical ?: 0,
                rcRightHor = sticks?.rightHorizontal ?: 0,
                rcRightVer = sticks?.rightVertical ?: 0,

                gimbalPitch = gimbalApi?.gimbalPitchDegrees?.value?.toFloat() ?: 0f,
                gimbalYaw = gimbalApi?.gimbalYaw?.value?.clockwiseFromNorthDegrees?.toFloat() ?: 0f,

                droneSerial = aircraftApi.latestDroneSerial ?: "",
                droneName = aircraftApi.latestDroneName ?: connectedDroneProfile?.name ?: "",
                droneType = connectedDroneProfile?.name ?: "",
                droneId = connectedDroneProfile?.id ?: "",
                cameraType = connectedCameraProfile?.name ?: "",
                cameraId = connectedCameraProfile?.id ?: "",

                flyZoneInfo = aircraftApi.latestFlyZone ?: "",

                instanceGuid = siteId ?: "",
                instanceName = siteName ?: "",

                upLinkQuality = rcSignal?.upLink ?: -1,
                downLinkQuality = rcSignal?.downLink ?: -1,

                missionExecutionState = missionApi?.currentMissionExecutionState?.name ?: "",
                missionGuid = currentFlight?.missionGuid ?: "",
                missionName = currentFlight?.missionName ?: "",

                batteryDescriptors = aircraftApi.chargeState.value?.batteries?.map { battery ->
                    FlightLogLine.Companion.BatteryDescriptor(
                        batteryPowerPercent = battery.percentRemaining,
                        batteryTemperature = battery.temperature,
                        batteryVoltage = battery.voltage,
                        batteryCurrent = battery.current,
                        batteryChargeRemaining = battery.batteryChargeRemaining,
                        batteryFullCapacity = battery.batteryFullCapacity,
                        batteryDischargeCount = battery.batteryDischargeCount,
                        batterySerial = battery.batterySerial,
                        batteryCellVoltages = battery.batteryCellVoltages.toList()
                    )
                } ?: emptyList(),

                mediaRecord = if (camera != null && (lastRecordedMediaId == null || camera.id != lastRecordedMediaId)) {
                    // A media record is reported once. If media 7 is still the last taken media
                    // on the next lines, only the first line gets its descriptor.
                    camera.toMediaDescriptor()
                } else null
            )
        )

        // A null camera value clears the id. If the same media appears again after that, it is
        // reported again.
        lastRecordedMediaId = camera?.id
        this.lastUpdated = now
    }

    /**
     * Converts id and file size to strings for the log format.
     */
    private fun MediaRecord.toMediaDescriptor(): FlightLogLine.Companion.FlightMediaRecord {
        return FlightLogLine.Companion.FlightMediaRecord(
            mediaId = id.toString(),
            mediaType = mediaType.name,
            fileName = fileName,
            fileSize = fileSize.toString()
        )
    }

    /**
     * A single-thread executor, so scheduled upload attempts never overlap each other. They can
     * still overlap calls from other threads, which is why uploadLogs locks.
     */
    private fun scheduleUploadingThread() {
        val scheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        val uploadLogsRunnable = Runnable {
            tryToUploadLogs()
        }
        // The first run is one interval after construction. Each later run starts one interval
        // after the previous one returns.
        scheduledExecutorService.scheduleWithFixedDelay(uploadLogsRunnable, LOGS_UPLOAD_TIMEOUT_MINS, LOGS_UPLOAD_TIMEOUT_MINS, TimeUnit.MINUTES)
    }

    /**
     * Sync counts as enabled only when the flag equals exactly 1.
     */
    private fun checkIfSyncEnabled(): Single<Boolean> {
        return networkManager.getSyncFlags()
            .map { flags -> flags.syncFlags == 1 }
    }

    /**
     * Each file is uploaded, then processed on the server using the returned path. A file is
     * deleted only after both steps succeed; on failure it stays on disk for the next attempt.
     */
    private fun uploadLogs(filesToUpload: List<File>) {
        logger.logInfo("Uploading ${filesToUpload.size} log files")

        // Filtering and claiming happen in one locked block, so two concurrent calls cannot both
        // claim the same file. For example, if A and B are uploading and the list is A, B, C, only
        // C starts.
        val unprocessedFiles = synchronized(uploadingFilesLock) {
            val unprocessedFiles: MutableList<File> = mutableListOf()

            filesToUpload.forEach { file ->
                if (!uploadingFiles.contains(file.name)) {
                    unprocessedFiles.add(file)
                }
            }

            unprocessedFiles.forEach{file ->
                uploadingFiles.add(file.name ?: "")
            }

            unprocessedFiles
        }

        // Each file has its own chain, so a failure for one file does not stop the others.
        unprocessedFiles.forEach { file ->
            networkManager
                .uploadFlightLog(
                    logName = file.name,
                    file = file
                )
                .flatMapCompletable{ response ->
                    networkManager.processFlightLog(response.path, null, null, null)
                }
                .doFinally {
                    // Runs after the success or error callback, so a file is deleted while its
                    // name is still claimed. A listing in between cannot start it again.
                    synchronized(uploadingFilesLock) {
                        uploadingFiles.remove(file.name ?: "")
                    }
                }
                .subscribe(
                    {
                        synchronized(uploadingFilesLock) {
                            // Deleting under the lock keeps deletion ordered with claims made in
                            // uploadLogs.
                            file.delete()
                            logger.logInfo("File uploaded: ${file.name}")
                        }
                    },
                    { e ->
                        synchronized(uploadingFilesLock) {
                            logger.logInfo("Could not upload file: ${e.localizedMessage}")
                        }
                    }
                )
        }
    }

    companion object {
        /**
         * Used as both the initial delay and the delay between scheduled upload attempts.
         */
        private const val LOGS_UPLOAD_TIMEOUT_MINS = 3L
    }
}
