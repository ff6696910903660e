/*
 * Bridges a DJI aircraft camera into reactive streams. init stores the camera and resolves a
 * camera profile. It then registers system-state, storage-state and media-file callbacks, which
 * push recording state, per-storage memory state, storage deltas and located media records into
 * subjects that callers read through Flowable getters or latest-value accessors. dispose detaches
 * those callbacks and completes the recording-state subject, so init must run again before that
 * stream can emit. FPV touches and video feed size do not come from the camera: outside code
 * reports them, and they are relayed or stored here.
 */
package com.garderix.dji.droneapi.camera

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.flight.MediaType
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VolatileBehaviourSubject

import dji.common.camera.SettingsDefinitions
import dji.common.camera.StorageState
import dji.sdk.camera.Camera
import dji.sdk.media.MediaFile
import dji.sdk.products.Aircraft

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlin.math.abs

/**
 * Provides camera data and supports various camera-related actions
 */
object CameraDroneDataApi : Disposable {

    /**
     * A var because dispose completes the subject and init swaps in a fresh one; subscribers still
     * holding the completed subject receive no further states.
     */
    private var cameraRecordingStateFlow: BehaviorSubject<CameraRecordingState> = BehaviorSubject.create()
    private var camera: Camera? = null
    /**
     * Holds the map of storages keyed by storage type; the storage callback reads and rewrites it
     * while holding the object's lock.
     */
    private val memoryStateFlow = VolatileBehaviourSubject<MemoryState>()
    private val mediaFlow: PublishSubject<MediaRecord> = PublishSubject.create()
    private val touchesFlow: PublishSubject<Point> = PublishSubject.create()
    /**
     * Emits the absolute change in remaining MB of one storage between consecutive reports for it,
     * e.g. 1200 then 1150 emits 50.
     */
    private val storageLeftChangedMbFlow: BehaviorSubject<Int> = BehaviorSubject.create()
    var droneProfile: ProfileDrone? = null
        private set
    var cameraProfile: ProfileCamera? = null
        private set
    var lastTakenMedia: MediaRecord? = null
        private set
    private var displayName: String? = null
    private var lastReportedMemoryLeft: Int? = null

    /**
     * Gives Java callers the getter name isFlatCameraModeSupported().
     */
    @get:JvmName("isFlatCameraModeSupported")
    var flatCameraModeSupported: Boolean = false
        private set

    /* Video feed dimensions */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /** Initialize media and camera state listeners */
    fun init(
        aircraft: Aircraft,
        droneProfile: ProfileDrone,
        profileTranslator: DroneProfileTranslator,
        positionProvider: () -> Position3dDirected?,
        gimbalOrientationProvider: () -> GimbalOrientation?,
        logger: Logger?
    ) {
        this.droneProfile = droneProfile
        // A completed BehaviorSubject cannot emit again, so a re-init after dispose needs a new
        // subject for states to reach new subscribers.
        if (cameraRecordingStateFlow.hasComplete()) cameraRecordingStateFlow = BehaviorSubject.create()
        // Basic camera info
        val camera = aircraft.camera
        this.camera = camera
        // Stays false when the aircraft reports no camera.
        flatCameraModeSupported = camera?.isFlatCameraModeSupported ?: false
        if (camera == null) {
            logger?.apply { logError("Failed to get camera") }
            displayName = null
        } else {
            // A generic payload camera is named after its payload product, if known
            displayName = camera.displayName.let {
                // Example: a camera named "Payload Camera" on a payload whose product name is
                // known takes that name; with no payload or no product name it keeps "Payload
                // Camera".
                if (it == "Payload Camera") aircraft.payload?.payloadProductName ?: "Payload Camera" else it
            }
            cameraProfile =
                profileTranslator.getCameraProfileByAndroidId(displayName, droneProfile.id)
            //listen to camera states
            camera.setSystemStateCallback { cameraSystemState ->
                cameraSystemState?.let {
                    cameraRecordingStateFlow.onNext(
                        when {
                            // Interval shooting is checked first, so a state reporting both
                            // interval shooting and recording maps to SHOOTING_INTERVAL.
                            it.isShootingIntervalPhoto -> CameraRecordingState.SHOOTING_INTERVAL
                            it.isRecording -> CameraRecordingState.RECORDING_VIDEO
                            else -> CameraRecordingState.IDLE
                        }
                    )
                }
            }
            camera.setStorageStateCallBack { state: StorageState? ->
                synchronized(this@CameraDroneDataApi) {
                    state!!.let {
                        // Reports for missing media or zero capacity are dropped without touching
                        // the memory state or the delta stream.
                        if (!it.isInserted || it.totalSpaceInMB == 0) return@setStorageStateCallBack
                        val ex = memoryStateFlow.value?.storages ?: mapOf()
                        val map = ex.toMutableMap()
                        // Every location other than internal storage is classed as SD card.
                        val storageType =
                            if (it.storageLocation == SettingsDefinitions.StorageLocation.INTERNAL_STORAGE) MemoryState.StorageType.INTERNAL else MemoryState.StorageType.SD_CARD
                        val leftMbNew = it.remainingSpaceInMB
                        // The first report for a storage type falls back to the new value, so the
                        // delta is 0 and nothing is emitted; with old 1200 and new 1150 the delta
                        // is 50.
                        val leftMbOld = (memoryStateFlow.value?.storages?.get(storageType)?.remainingSpaceMb?.toInt() ?: leftMbNew)
                        val delta = abs(leftMbOld - leftMbNew)
                        if (delta > 0) storageLeftChangedMbFlow.onNext(delta)
                        // Only this storage type's entry is replaced, so the other storage keeps
                        // its last reported state.
                        map[storageType] = com.garderix.core.common.entities.hardware.camera.StorageState(
                            it.isVerified,
                            it.totalSpaceInMB,
                            it.remainingSpaceInMB
                        )
                        memoryStateFlow.onNext(
                            MemoryState(map)
                        )
                    }
                }
            }
            camera.setMediaFileCallback { mediaFile ->
                val droneState = positionProvider()
                val gimbalState = gimbalOrientationProvider()
                // Media arriving while the drone position or gimbal orientation is unknown is
                // dropped: no record is built and lastTakenMedia is unchanged.
                if (droneState == null || gimbalState == null) return@setMediaFileCallback
                // Pairs the file's index, type, size and name with the drone position, yaw and
                // gimbal orientation at callback time, keeps it as lastTakenMedia, then publishes
                // it.
                MediaRecord(
                    mediaFile.index,
                    mediaFile.mediaType.fromDjiMediaType(),
                    mediaFile.fileSize,
                    DronePositionRecord(
                        droneState.position3d.asPoint(),
                        droneState.yaw,
                        gimbalState
                    ),
                    mediaFile.fileName
                ).apply { lastTakenMedia = this }.let { mediaFlow.onNext(it) }
            }
        }
    }

    /**
     * Only the recording-state subject is completed; the memory, media, touch and storage-delta
     * subjects stay open with their values, and cameraProfile and flatCameraModeSupported are left
     * as they were.
     */
    override fun dispose() {
        camera?.apply {
            setSystemStateCallback(null)
            setStorageStateCallBack(null)
            setMediaFileCallback(null)
        }
        camera = null
        cameraRecordingStateFlow.onComplete()
        lastReportedMemoryLeft = null
        droneProfile = null
        displayName = null
        lastTakenMedia = null
    }

    /**
     * LATEST keeps only the newest state for a lagging subscriber, and the BehaviorSubject hands a
     * new subscriber the current state first.
     */
    fun getCameraRecordingStateFlow() : Flowable<CameraRecordingState> {
        return cameraRecordingStateFlow
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Null until the camera first reports a system state.
     */
    fun getLatestCameraRecordingState() = cameraRecordingStateFlow.value

    fun getMemoryStateFlow() : Flowable<MemoryState> {
        return memoryStateFlow
            .asFlowable()
            .subscribeOn(Schedulers.io())
    }

    fun getLatestMemoryState() : MemoryState? {
        return memoryStateFlow.value
    }

    /**
     * True only when a profile is set and says the drone has no internal storage.
     */
    fun isSdCard() = droneProfile?.withInternalStorage?.not() ?: false
    /**
     * Returns the resolved display name, which is the payload product name for a generic payload
     * camera; null when no camera was found or after dispose.
     */
    fun getCameraManufacturerId() = displayName

    /**
     * Subscribers see only media taken after they subscribe; lastTakenMedia holds the most recent
     * record.
     */
    fun getMediaTakenFlow(): Flowable<MediaRecord> {
        return mediaFlow.toFlowable(BackpressureStrategy.LATEST)
    }

    fun getSdStorageChangedFlow(): Flowable<Int> {
        return storageLeftChangedMbFlow.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Any DJI type not listed maps to UNDEFINED through the else branch.
     */
    private fun MediaFile.MediaType.fromDjiMediaType(): MediaType {
        return when (this) {
            MediaFile.MediaType.JPEG -> MediaType.JPG
            MediaFile.MediaType.RAW_DNG -> MediaType.DNG
            MediaFile.MediaType.MOV -> MediaType.MOV
            MediaFile.MediaType.MP4 -> MediaType.MP4
            MediaFile.MediaType.PANORAMA -> MediaType.Panorama
            MediaFile.MediaType.SHALLOW_FOCUS -> MediaType.ShallowFocus
            MediaFile.MediaType.TIFF -> MediaType.TIF
            MediaFile.MediaType.SEQ -> MediaType.SEQ
            MediaFile.MediaType.TIFF_SEQ -> MediaType.TIF_SEQ
            MediaFile.MediaType.UNKNOWN -> MediaType.UNDEFINED
            else -> MediaType.UNDEFINED
        }
    }

    fun getFpvTouchFlow(): Flowable<Point> {
        return touchesFlow.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Relays the point to current FPV subscribers only; nothing is stored for later ones.
     */
    fun reportFpvTouch(point: Point) {
        touchesFlow.onNext(point)
    }

    fun getVideoFeedWidth(): Int {
        return videoWidth
    }

    fun getVideoFeedHeight(): Int {
        return videoHeight
    }

    /**
     * Both sizes stay 0 until the first report, and dispose does not reset them.
     */
    fun reportVideoWidthHeight(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }
}
