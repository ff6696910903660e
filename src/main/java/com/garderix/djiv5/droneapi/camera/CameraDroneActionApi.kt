/*
 * A singleton that turns the app's camera requests into DJI SDK actions. Most methods wrap a
 * command object as a Completable that starts on the IO scheduler when subscribed. Storage, media,
 * gallery and live-stream methods call KeyManager, the media manager or the live-stream manager
 * directly, bridging their callbacks into Rx emitters. init should run first: it stores the
 * profile translator that the focus-distance and mission-lens choices read, and it rebuilds the
 * storage-location key. Downloads record the active file and listener so stopFilesDownloading can
 * cancel them, and gallery-mode changes pass through one shared queue executor or a repeating
 * Timer.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.command.DynamicQueueExecutor
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.commands.CreateNewFolder
import com.garderix.djiv5.droneapi.camera.commands.FocusOnCenter
import com.garderix.djiv5.droneapi.camera.commands.SetCameraFocusDistanceCm
import com.garderix.djiv5.droneapi.camera.commands.SetCameraFocusDistanceForPayloadInCm
import com.garderix.djiv5.droneapi.camera.commands.SetCameraMissionLens
import com.garderix.djiv5.droneapi.camera.commands.SetCameraPhotoShootingMode
import com.garderix.djiv5.droneapi.camera.commands.SetCameraRecordingType
import com.garderix.djiv5.droneapi.camera.commands.SetCaptureCameraLensType
import com.garderix.djiv5.droneapi.camera.commands.SetDewarpingEnabled
import com.garderix.djiv5.droneapi.camera.commands.SetFeedCameraLensType
import com.garderix.djiv5.droneapi.camera.commands.SetFlatCameraMode
import com.garderix.djiv5.droneapi.camera.commands.SetGalleryMode
import com.garderix.djiv5.droneapi.camera.commands.SetIntervalModeInterval
import com.garderix.djiv5.droneapi.camera.commands.SetMediaFileNameSuffix
import com.garderix.djiv5.droneapi.camera.commands.SetPayloadMetadata
import com.garderix.djiv5.droneapi.camera.commands.SetPhotoFileFormat
import com.garderix.djiv5.droneapi.camera.commands.SetWhiteBalance
import com.garderix.djiv5.droneapi.camera.commands.SetZoomLevel
import com.garderix.djiv5.droneapi.camera.commands.StartLiveStreaming
import com.garderix.djiv5.droneapi.camera.commands.StartRecordingVideo
import com.garderix.djiv5.droneapi.camera.commands.StartTakePhoto
import com.garderix.djiv5.droneapi.camera.commands.StopLiveStreaming
import com.garderix.djiv5.droneapi.camera.commands.StopRecordingVideo
import com.garderix.djiv5.droneapi.camera.commands.StopTakingPhoto
import com.garderix.djiv5.droneapi.camera.commands.ToggleFocusMode
import com.garderix.djiv5.droneapi.camera.commands.ZoomByGear
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.SetCameraAperture
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.SetCameraExposureCompensation
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.SetCameraIso
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.SetCameraShutterSpeed
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload.SetPayloadCameraExposureCompensation
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload.SetPayloadCameraIso
import com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload.SetPayloadCameraShutterSpeed
import com.garderix.djiv5.droneapi.camera.commands.payload.SetPayloadCameraRecordingType
import com.garderix.djiv5.droneapi.camera.helpers.FileDownloadListener
import com.garderix.djiv5.droneapi.camera.helpers.ThumbnailPullListener
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.datacenter.livestream.LiveStreamSettings
import dji.v5.manager.datacenter.livestream.LiveStreamType
import dji.v5.manager.datacenter.livestream.StreamQuality
import dji.v5.manager.datacenter.livestream.settings.RtmpSettings
import dji.v5.manager.datacenter.media.MediaFile
import dji.v5.manager.datacenter.media.MediaFileListDataSource
import dji.v5.manager.interfaces.ILiveStreamManager
import dji.v5.utils.common.ContextUtil
import dji.v5.utils.common.DjiSharedPreferencesManager

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.NoSuchElementException
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CameraDroneActionApi: Disposable {
    /**
     * Period between repeated disable attempts once startDisablingGalleryMode has fired the first
     * time: 5,000 ms.
     */
    private const val DISABLING_TIMEOUT_MILLIS = 5_000L

    /**
     * Built when the object is first loaded; init rebuilds it so the key uses componentIndexType
     * as it is at that moment.
     */
    private var cameraStorageLocationKey = KeyTools.createKey(CameraKey.KeyCameraStorageLocation, componentIndexType)

    /**
     * Task and timer are set and cleared together; a non-null task means the disable loop is
     * running, and startDisablingGalleryMode checks it to avoid a second timer.
     */
    private var disablingGalleryModeTask: TimerTask? = null
    private var disablingGalleryModeTimer: Timer? = null
    /**
     * Null until init; while null, setFocusDistanceValueCm completes without a command unless the
     * camera is a payload, and shouldAddSetCameraMissionLensCommand returns false.
     */
    private var profileTranslator: DroneProfileTranslator? = null

    /**
     * Looked up once, when the object is first accessed, and reused by every live-stream method.
     */
    private val streamManager: ILiveStreamManager = MediaDataCenter.getInstance().liveStreamManager

    /**
     * Preference key under which setRTMPConfig stores the last RTMP URL.
     */
    private const val RTMP_KEY = "livestream-rtmp"
    /**
     * Emptied by dispose; clear, unlike dispose, leaves the container usable for later additions.
     */
    private val disposables = CompositeDisposable()
    /**
     * One executor is shared by every setGalleryMode call, so all gallery-mode queues pass through
     * it.
     */
    private val queueExecutor = DynamicQueueExecutor()
    /**
     * Each gallery-mode change gets a fresh queue holding just its one command.
     */
    private fun makeCommandQueue() = CommandQueue()

    fun init(profileTranslator: DroneProfileTranslator) {
        this.profileTranslator = profileTranslator
        recreateCameraKeysWithCorrectComponentIndexType()
    }

    override fun dispose() {
        disposables.clear()
    }

    /**
     * Builds an ordered command list for the caller to run. With recordingType NOTHING, only the
     * folder command can be added. Example: PHOTO, flat mode unsupported, dewarping ON, no white
     * balance, format or lens, folder "A" gives SetCameraRecordingType(PHOTO),
     * SetCameraPhotoShootingMode, SetDewarpingEnabled(true), CreateNewFolder("A").
     */
    fun createCameraSetupCommands(launchParams: LaunchParams): List<Command> {
        val commands = mutableListOf<Command>()

        if (launchParams.recordingParams.recordingType != LaunchRecordingType.NOTHING) {
            // In flat mode, a single SetFlatCameraMode built from all the params takes the place
            // of the recording-type and shooting-mode commands.
            if (CameraDroneDataApi.isFlatCameraModeSupported()) {
                commands += SetFlatCameraMode(launchParams)
            } else {
                // The mapped mode cannot be null here, because the outer check excludes NOTHING.
                commands += SetCameraRecordingType(launchRecordingTypeToRecordingMode(launchParams.recordingParams.recordingType), withRetry = false)

                if (launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO) {
                    commands += SetCameraPhotoShootingMode(launchParams.recordingParams)
                }
            }

            // Any other dewarping value adds nothing and leaves the camera's current setting as it
            // is.
            when (launchParams.cameraParams.dewarpingMode) {
                LaunchDewarpingMode.ON -> commands += SetDewarpingEnabled(enabled = true)
                LaunchDewarpingMode.OFF -> commands += SetDewarpingEnabled(enabled = false)
                else -> {}
            }

            launchParams.cameraParams.whiteBalance?.let { wb -> commands += SetWhiteBalance(wb) }
            launchParams.cameraParams.photoFileFormat?.let { pff -> commands += SetPhotoFileFormat(pff) }

            val lensType = launchParams.cameraParams.cameraLensType

            // Added only when a non-empty lens type is given and the connected drone and camera
            // pair passes shouldAddSetCameraMissionLensCommand.
            if (!lensType.isNullOrEmpty() && shouldAddSetCameraMissionLensCommand()) {
                commands += SetCameraMissionLens(launchParams)
            }
        }

        // Sits outside the recording check, so the folder is created even for NOTHING; canFail is
        // false here, whereas setCustomMediaDirectoryName passes true.
        launchParams.recordingParams.folderName?.let { folderName -> commands += CreateNewFolder(folderName, canFail = false) }

        return commands
    }

    /**
     * Like most wrappers below, this builds a new command on each call; nothing reaches the drone
     * until the Completable is subscribed, and the work then starts on the IO scheduler.
     */
    fun startTakingPhoto(params: LaunchRecordingParams, setNewIntervalParams: Boolean): Completable = StartTakePhoto(params, setNewIntervalParams = setNewIntervalParams).asCompletable().subscribeOn(Schedulers.io())
    fun stopTakingPhoto(): Completable = StopTakingPhoto().asCompletable().subscribeOn(Schedulers.io())

    fun startVideo(): Completable = StartRecordingVideo().asCompletable().subscribeOn(Schedulers.io())
    fun stopVideo(): Completable = StopRecordingVideo().asCompletable().subscribeOn(Schedulers.io())

    /**
     * Chosen in order: a payload camera profile first, then any connected drone profile, otherwise
     * completion with no action. Example: a null cameraProfile and no connected drone profile give
     * an immediately completing Completable.
     */
    fun setFocusDistanceValueCm(value: Int, cameraProfile: ProfileCamera?, lensProfile: ProfileLens?): Completable {
        return when {
            cameraProfile?.payloadFpv == true -> SetCameraFocusDistanceForPayloadInCm(value, cameraProfile).asCompletable().subscribeOn(Schedulers.io())
            profileTranslator?.getConnectedDroneProfile() != null ->
                SetCameraFocusDistanceCm(value, profileTranslator!!.getConnectedDroneProfile()!!, cameraProfile, lensProfile).asCompletable().subscribeOn(Schedulers.io())

            else -> Completable.complete()
        }
    }

    /**
     * The payload check runs when this method is called, not when the result is subscribed, so a
     * Completable created earlier keeps the choice made then.
     */
    fun setRecordingMode(mode: RecordingMode): Completable = when {
        CameraDroneDataApi.isPayloadConnected() -> SetPayloadCameraRecordingType(mode, withRetry = true)
        else -> SetCameraRecordingType(mode, withRetry = true)
    }.asCompletable().subscribeOn(Schedulers.io())

    fun setIntervalModeInterval(intervalSeconds: Double) = SetIntervalModeInterval(intervalSeconds).asCompletable().subscribeOn(Schedulers.io())

    fun setShootingMode(params: LaunchRecordingParams): Completable = SetCameraPhotoShootingMode(params).asCompletable().subscribeOn(Schedulers.io())

    /**
     * Maps the storage type with getCameraStorageLocation, then runs the format action; an SDK
     * failure becomes a RuntimeException carrying the error description.
     */
    fun formatStorage(storageType: MemoryState.StorageType): Completable = Completable.create { ce ->
        KeyManager.getInstance().performAction(KeyTools.createKey(CameraKey.KeyFormatStorage, componentIndexType), getCameraStorageLocation(storageType), object :
                CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
            override fun onSuccess(t: EmptyMsg?) = ce.onComplete()
            override fun onFailure(error: IDJIError) = ce.onError(RuntimeException(error.description()))
        })
    }.subscribeOn(Schedulers.io())

    /**
     * Writes the active storage location through the key rebuilt in init.
     */
    fun setActiveStorageType(storageType: MemoryState.StorageType): Completable = Completable.create { ce ->
        KeyManager.getInstance().setValue(cameraStorageLocationKey, getCameraStorageLocation(storageType), object : CommonCallbacks.CompletionCallback {

            override fun onSuccess() {
                // Completion is held back 1 second on a new IO coroutine scope. That scope is not
                // tied to the subscription, so disposing does not cancel the delay, and RxJava
                // ignores an onComplete sent after disposal.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1_000)
                    ce.onComplete()
                }
            }

            override fun onFailure(error: IDJIError) = ce.onError(RuntimeException(error.description()))
        })
    }.subscribeOn(Schedulers.io())

    /**
     * Reads the current storage location, points the media data source at it, then queues the
     * enable through setGalleryMode; a null location ends in an error, before any gallery change.
     */
    fun enableMediaGalleryMode(): Completable = Completable.create { ce ->
        KeyManager.getInstance().getValue(cameraStorageLocationKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraStorageLocation> {
            override fun onSuccess(activeLocation: CameraStorageLocation?) {
                if (activeLocation == null) {
                    Logger.logError("Gallery Mode: active location is null")
                    ce.onError(RuntimeException("Gallery Mode: active location is null"))
                    return
                }
                enableGalleryModeWithActiveLocation(activeLocation, ce)
            }

            override fun onFailure(error: IDJIError) = ce.onError(RuntimeException(error.description()))
        })
    }.subscribeOn(Schedulers.io())

    /**
     * This and the force variants skip the storage lookup and go straight to setGalleryMode with
     * the given flags.
     */
    fun disableMediaGalleryMode(): Completable =
        Completable.create { ce -> setGalleryMode(ce, enable = false, force = false) }.subscribeOn(Schedulers.io())

    fun forceEnableMediaGalleryMode(): Completable =
        Completable.create { ce -> setGalleryMode(ce, enable = true, force = true) }.subscribeOn(Schedulers.io())

    fun forceDisableMediaGalleryMode(): Completable =
        Completable.create { ce -> setGalleryMode(ce, enable = false, force = true) }.subscribeOn(Schedulers.io())

    /**
     * These two fields hold only the most recent download; each new download overwrites them, and
     * stopFilesDownloading reads and clears them.
     */
    internal var currentDownloadListener: FileDownloadListener? = null
    internal var currentDownloadingMediaFile: MediaFile? = null

    /**
     * Looks up the media file by index, resolves the target file, records it as the active
     * download, and starts the pull at the size of any existing file so a partial download
     * continues. Example: a 4,096-byte partial file resumes at offset 4096. LATEST keeps only the
     * newest progress update when the subscriber falls behind.
     */
    fun downloadToDiskFileWithIndex(index: String, downloadDirectoryPath: String?): Flowable<MediaFileDownloadUpdate> = Flowable.create<MediaFileDownloadUpdate>({ emitter ->
        CameraDroneDataApi.mediaAccessorProvider { mediaFileAccessor ->
            val file = mediaFileAccessor.getMediaFileByIndex(index)

            if (file == null) {
                emitter.onError(RuntimeException("No media file with id $index"))
                return@mediaAccessorProvider
            }

            val downloadedFile = getFileForDownloadedMediaFile(file, downloadDirectoryPath)

            // Reached only when downloadDirectoryPath is null, since that is the only case in
            // which getFileForDownloadedMediaFile returns null.
            if (downloadedFile == null) {
                emitter.onError(RuntimeException("Download file error: download directory does not exist"))
                return@mediaAccessorProvider
            }

            currentDownloadingMediaFile = file
            val downloadListener = FileDownloadListener(file, downloadedFile, index, emitter)
            currentDownloadListener = downloadListener
            file.pullOriginalMediaFileFromCamera(getOffsetForExistingFile(downloadedFile), downloadListener)
        }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

    /**
     * Cancels whichever download was started last. The shared fields are cleared and the listener
     * told of the cancel only on success; after a failure they stay set, so a later call can try
     * again.
     */
    fun stopFilesDownloading() {
        val file = currentDownloadingMediaFile
        if (file != null) {
            file.stopPullOriginalMediaFileFromCamera(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Logger.logInfo("Download cancelled successfully")
                    currentDownloadListener?.onCancelDownload()
                    currentDownloadingMediaFile = null
                    currentDownloadListener = null
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to cancel download: ${error.description()}")
                }
            })
        } else Logger.logInfo("No active download to cancel.")
    }

    /**
     * The Single's value and errors come from ThumbnailPullListener, which receives the emitter,
     * the directory path and the index; an unknown index fails with NoSuchElementException.
     */
    fun downloadToDiskThumbnailWithIndex(index: String, thumbnailDirectoryPath: String?): Single<SingleValue<String>> = Single.create { emitter ->
        CameraDroneDataApi.mediaAccessorProvider { fileAccessor ->
            val file = fileAccessor.getMediaFileByIndex(index)

            if (file == null) {
                emitter.onError(NoSuchElementException("No media file with id $index"))
                return@mediaAccessorProvider
            }

            file.pullThumbnailFromCamera(ThumbnailPullListener(file, thumbnailDirectoryPath, index, emitter))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Stops the pull for the file with this index. Unlike stopFilesDownloading, it leaves the
     * shared download fields and their listener untouched.
     */
    fun stopDownloadingFileWithIndex(index: String): Completable = Completable.create { emitter ->
        CameraDroneDataApi.mediaAccessorProvider { fileAccessor ->
            val file = fileAccessor.getMediaFileByIndex(index)

            if (file == null) {
                emitter.onError(NoSuchElementException("No media file with id $index"))
                return@mediaAccessorProvider
            }

            file.stopPullOriginalMediaFileFromCamera(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() = emitter.onComplete()
                override fun onFailure(error: IDJIError) = emitter.onError(RuntimeException("${error.description()} ${error.errorCode()}"))
            })
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Indices with no matching file are dropped, and the call fails only when none match. Example:
     * ["1","2"] with only "2" present deletes file 2 alone and completes.
     */
    fun deleteFilesWithIndices(indices: List<String>): Completable = Completable.create { emitter ->
        CameraDroneDataApi.mediaAccessorProvider { fileAccessor ->
            val files = indices.mapNotNull { id -> fileAccessor.getMediaFileByIndex(id) }

            if (files.isEmpty()) {
                emitter.onError(NoSuchElementException("Error deleting file $indices: no file with such id"))
                return@mediaAccessorProvider
            }

            MediaDataCenter.getInstance().mediaManager.deleteMediaFiles(files, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // CameraDroneDataApi is told about the deleted files before completion, so
                    // subscribers continue after that update.
                    CameraDroneDataApi.onMediaFilesDeleteListUpdate(files)
                    emitter.onComplete()
                }

                override fun onFailure(error: IDJIError) = emitter.onError(
                    RuntimeException("Error deleting files: ${error.description()}, ${error.errorCode()};\nnames: ${files.map { it.fileName }}\nids:${indices.joinToString(",", "[", "]")}"),
                )
            },)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * canFail is true here, unlike the folder command in createCameraSetupCommands.
     */
    fun setCustomMediaDirectoryName(directoryName: String): Completable =
        CreateNewFolder(directoryName, canFail = true).asCompletable().subscribeOn(Schedulers.io())

    /**
     * Without a payload this completes at once and sends nothing; the payload check runs when the
     * method is called.
     */
    fun setPayloadMediaMetadata(metadataText: String): Completable = when {
        CameraDroneDataApi.isPayloadConnected() -> SetPayloadMetadata(metadataText).asCompletable().subscribeOn(Schedulers.io())
        else -> Completable.complete()
    }

    @Suppress("UNUSED")
    fun setNextMediaFileNameSuffix(suffix: String): Completable = SetMediaFileNameSuffix(suffix).asCompletable().subscribeOn(Schedulers.io())

    /**
     * increase sets the direction passed to the command; as with shutter speed and exposure
     * compensation, a connected payload gets its own command type, chosen at call time.
     */
    fun setCameraIso(increase: Boolean): Completable = when {
        CameraDroneDataApi.isPayloadConnected() -> SetPayloadCameraIso(increase)
        else -> SetCameraIso(increase)
    }.asCompletable().subscribeOn(Schedulers.io())

    /**
     * Has no payload variant, so the built-in camera command is used even when a payload is
     * connected.
     */
    fun setCameraAperture(increase: Boolean): Completable =
        SetCameraAperture(increase).asCompletable().subscribeOn(Schedulers.io())

    fun setCameraShutterSpeed(increase: Boolean): Completable = when {
        CameraDroneDataApi.isPayloadConnected() -> SetPayloadCameraShutterSpeed(increase)
        else -> SetCameraShutterSpeed(increase)
    }.asCompletable().subscribeOn(Schedulers.io())

    fun setCameraExposureCompensation(increase: Boolean): Completable = when {
        CameraDroneDataApi.isPayloadConnected() -> SetPayloadCameraExposureCompensation(increase)
        else -> SetCameraExposureCompensation(increase)
    }.asCompletable().subscribeOn(Schedulers.io())

    /**
     * Changes which lens feeds the view.
     */
    fun setFeedCameraLensType(lensType: MissionCameraLensType): Completable = SetFeedCameraLensType(lensType).asCompletable().subscribeOn(Schedulers.io())

    /**
     * Changes which lens is used for capture.
     */
    fun setCaptureCameraLensType(cameraCaptureSettings: CameraCaptureSettings): Completable =
        SetCaptureCameraLensType(cameraCaptureSettings).asCompletable().subscribeOn(Schedulers.io())

    fun setZoomLevel(zoomLevel: Double): Completable = SetZoomLevel(zoomLevel).asCompletable().subscribeOn(Schedulers.io())
    /**
     * Both gear methods use one command type and differ only in the zoomIn flag.
     */
    fun zoomInByGear(): Completable = ZoomByGear(zoomIn = true).asCompletable().subscribeOn(Schedulers.io())
    fun zoomOutByGear(): Completable = ZoomByGear(zoomIn = false).asCompletable().subscribeOn(Schedulers.io())

    fun focusCameraOnCenter(): Completable = FocusOnCenter().asCompletable().subscribeOn(Schedulers.io())

    /**
     * Has no subscribeOn, so it runs on the subscribing thread and completes right after changing
     * the widget setting.
     */
    fun toggleCameraFeedType(): Completable = Completable.create { ce ->
        WidgetsSettings.toggleCameraFeedType()
        ce.onComplete()
    }

    fun toggleFocusMode(): Completable = ToggleFocusMode().asCompletable().subscribeOn(Schedulers.io())

    /**
     * The RTMP config and stored URL are applied as soon as this method is called, before and even
     * without any subscription; only the start itself waits for subscription.
     */
    fun startLiveStreaming(rtmpUrl: String): Completable {
        setRTMPConfig(rtmpUrl)
        return StartLiveStreaming(streamManager).asCompletable().subscribeOn(Schedulers.io())
    }
    fun stopLiveStreaming(): Completable = StopLiveStreaming(streamManager).asCompletable().subscribeOn(Schedulers.io())

    /**
     * Maps the app's resolution enum to the SDK's one for one; setRTMPConfig later reuses the
     * quality set here.
     */
    fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType) {
        streamManager.liveStreamQuality = when (streamQuality) {
            LiveStreamResolutionType.SD -> StreamQuality.SD
            LiveStreamResolutionType.HD -> StreamQuality.HD
            LiveStreamResolutionType.FULL_HD -> StreamQuality.FULL_HD
        }
    }

    fun isStreaming(): Boolean = streamManager.isStreaming()

    private fun setRTMPConfig(url: String) {
        // Keeps the manager's current quality, with HD when it has none.
        val streamQuality = streamManager.liveStreamQuality ?: StreamQuality.HD
        val rtmpSettings = LiveStreamSettings.Builder()
            .setLiveStreamType(LiveStreamType.RTMP)
            .setRtmpSettings(RtmpSettings.Builder().setUrl(url).build())
            .build()
        // The URL is saved in DJI shared preferences under RTMP_KEY, in addition to being applied
        // to the manager.
        DjiSharedPreferencesManager.putString(ContextUtil.getContext(), RTMP_KEY, url)
        setLiveStreamConfig(rtmpSettings, streamQuality)
    }

    /**
     * Quality is assigned before the settings; both go to the shared streamManager.
     */
    private fun setLiveStreamConfig(liveStreamSettings: LiveStreamSettings, streamQuality: StreamQuality) {
        streamManager.liveStreamQuality = streamQuality
        streamManager.liveStreamSettings = liveStreamSettings
    }

    /**
     * The data source is set before gallery mode is queued, so the gallery lists files from the
     * location that is active at that time.
     */
    private fun enableGalleryModeWithActiveLocation(activeLocation: CameraStorageLocation, ce: CompletableEmitter) {
        setMediaFileStorageSourceLocation(activeLocation)
        setGalleryMode(ce, enable = true, force = false)
    }

    /**
     * Synchronized so that creating a queue and handing it to the shared executor never
     * interleaves across threads. The emitter is completed only from the executor's completion
     * callback, so a failure can reach subscribers only through that executor.
     */
    @Synchronized
    fun setGalleryMode(emitter: CompletableEmitter, enable: Boolean, force: Boolean) {
        makeCommandQueue().also { it.enqueue(SetGalleryMode(enable, force)) }.also { queue -> queueExecutor.addQueueForExecution(queue) { emitter.onComplete() } }
    }

    /**
     * Cancels and clears both task and timer; with nothing running, the null-safe calls do
     * nothing, and a later start can create a new timer.
     */
    fun stopDisablingGalleryMode() {
        disablingGalleryModeTask?.cancel()
        disablingGalleryModeTask = null
        disablingGalleryModeTimer?.cancel()
        disablingGalleryModeTimer = null
    }

    /**
     * Starts only when no task is running, so repeated calls before stopDisablingGalleryMode are
     * ignored. The first attempt comes after delay, then one every 5,000 ms: delay 2,000 gives 2
     * s, 7 s, 12 s and so on. Each run subscribes to its own SetGalleryMode command and bypasses
     * queueExecutor.
     */
    fun startDisablingGalleryMode(delay: Long) {
        if (disablingGalleryModeTask == null) {
            val timer = Timer()

            val timerTask = object : TimerTask() {
                override fun run() {
                    try {
                        // The empty handlers drop both success and error; the catch covers only
                        // exceptions thrown while creating or subscribing.
                        SetGalleryMode(enableGallery = false, force = false).asCompletable().subscribe({}, {})
                    } catch (e: Exception) {
                        Logger.logError("Failed to startDisablingGalleryMode in Timer: ${e.localizedMessage}")
                    }
                }
            }

            timer.scheduleAtFixedRate(timerTask, delay, DISABLING_TIMEOUT_MILLIS)
            disablingGalleryModeTask = timerTask
            disablingGalleryModeTimer = timer
        }
    }

    private fun setMediaFileStorageSourceLocation(activeLocation: CameraStorageLocation) {
        val dataSource = MediaFileListDataSource.Builder().setLocation(activeLocation).build()
        MediaDataCenter.getInstance().mediaManager.setMediaFileDataSource(dataSource)
    }

    /**
     * INTERNAL becomes INTERNAL_SSD when CameraDroneDataApi reports SSD support and plain INTERNAL
     * otherwise; every other storage type becomes SDCARD.
     */
    private fun getCameraStorageLocation(storageType: MemoryState.StorageType): CameraStorageLocation = if (storageType == MemoryState.StorageType.INTERNAL) {
        if (CameraDroneDataApi.isInternalSSDSupported) CameraStorageLocation.INTERNAL_SSD
        else CameraStorageLocation.INTERNAL
    } else CameraStorageLocation.SDCARD

    /**
     * The local file takes the media file's own name inside the given directory; a null path gives
     * null, which the download method reports as an error.
     */
    private fun getFileForDownloadedMediaFile(mediaFile: MediaFile, downloadDirectoryPath: String?): File? =
        if (downloadDirectoryPath == null) null else File("$downloadDirectoryPath", mediaFile.fileName)

    /**
     * Both ids must match their lists; a missing translator or profile gives null ids and so
     * false.
     */
    private fun shouldAddSetCameraMissionLensCommand(): Boolean {
        val droneModelKey = profileTranslator?.getConnectedDroneProfile()?.id
        val cameraLensKey = profileTranslator?.getConnectedCameraProfile()?.id
        return droneModelKey in listOf("m300", "m350") && cameraLensKey in listOf("h20-wide", "h20-zoom")
    }

    /**
     * NOTHING maps to null, because there is no recording mode to set.
     */
    private fun launchRecordingTypeToRecordingMode(launchRecordingType: LaunchRecordingType): RecordingMode? = when (launchRecordingType) {
        LaunchRecordingType.PHOTO -> RecordingMode.PHOTO
        LaunchRecordingType.VIDEO -> RecordingMode.VIDEO
        LaunchRecordingType.NOTHING -> null
    }

    /**
     * Returns the current length as the resume offset, or 0 when there is no file, so the pull
     * starts from the beginning.
     */
    private fun getOffsetForExistingFile(file: File) = if (file.exists()) file.length() else 0L
    /**
     * Called from init to rebuild the key that setActiveStorageType and enableMediaGalleryMode
     * use.
     */
    private fun recreateCameraKeysWithCorrectComponentIndexType() {
        cameraStorageLocationKey = KeyTools.createKey(CameraKey.KeyCameraStorageLocation, componentIndexType)
    }
}
