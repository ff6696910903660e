/*
 * Bridges the DJI MSDK v5 camera keys and payload and media managers to the app's camera model,
 * republishing device state through the StateFlowable and SharedFlowable fields declared at the
 * end. init subscribes to camera type, storage, recording, focus, laser, super-resolution and
 * new-media keys and to payload listeners, and every key listener registers this object as holder.
 * The media gallery is loaded in pages: getNewMediaFilesBatch drives a small state machine fed by
 * the SDK's MediaFileListState, pulling newest-first batches and merging them into
 * mediaFileMetadata until a batch adds nothing. The synchronous getters read the SDK's cached key
 * values at call time, and reset tears all of this down; init calls it first.
 */
package com.garderix.djiv5.droneapi.camera

import android.content.Context
import android.graphics.Bitmap

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.camera.PhotoFileFormat
import com.garderix.core.common.entities.camera.WhiteBalance
import com.garderix.core.common.entities.camera.WhiteBalanceManualSettings
import com.garderix.core.common.entities.camera.WhiteBalanceMode
import com.garderix.core.common.entities.flight.MediaLensType
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.flight.MediaType
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.camera.StorageState
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.core.common.entities.payloadfeatures.WidgetFeature
import com.garderix.core.common.entities.rangefinder.RangeFinderData
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.isShootingPanoramaOnCurrentWaypoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.R
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_COLOR_TEMPERATURE_STEP
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_MAX_COLOR_TEMPERATURE
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_MIN_COLOR_TEMPERATURE
import com.garderix.djiv5.droneapi.camera.helpers.MediaFileStorage
import com.garderix.djiv5.droneapi.camera.utils.getMetadataFromDjiMediaFile
import com.garderix.djiv5.droneapi.camera.utils.widgetValueToDjiMode
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.djiv5.ui.core.util.AudioUtil
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import com.garderix.djiv5.utils.createCombinedId
import com.garderix.djiv5.utils.isFocusSupported
import com.garderix.djiv5.utils.supportsCameraLensSelectionForMission
import com.garderix.djiv5.utils.toMissionCameraLensType
import com.garderix.djiv5.utils.toPhotoFileFormat
import com.garderix.djiv5.utils.toUnixTimestampFromLocal
import com.garderix.djiv5.utils.toWhiteBalanceMode
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.value.camera.CameraFocusState
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraStorageInfos
import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.sdk.keyvalue.value.camera.DCFCameraType
import dji.sdk.keyvalue.value.camera.GeneratedMediaFileInfo
import dji.sdk.keyvalue.value.camera.LaserMeasureState
import dji.sdk.keyvalue.value.camera.LaserWorkMode
import dji.sdk.keyvalue.value.camera.MediaFileType
import dji.sdk.keyvalue.value.camera.PhotoFileFormat as DjiPhotoFileFormat
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.sdk.keyvalue.value.camera.SDCardLoadState
import dji.sdk.keyvalue.value.camera.SuperResolutionInfo
import dji.sdk.keyvalue.value.camera.SuperResolutionState
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.file.FileListRequestTimeOrderType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.aircraft.payload.listener.PayloadBasicInfoListener
import dji.v5.manager.aircraft.payload.listener.PayloadWidgetInfoListener
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.datacenter.media.MediaFile
import dji.v5.manager.datacenter.media.MediaFileFilter
import dji.v5.manager.datacenter.media.MediaFileListData
import dji.v5.manager.datacenter.media.MediaFileListState
import dji.v5.manager.datacenter.media.PullMediaFileListParam
import dji.v5.manager.interfaces.IPayloadManager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.Pair
import kotlin.math.abs

/**
 * A singleton holding all camera state in mutable fields. Because KeyManager listeners are
 * registered with this object as holder, reset can drop them with a single cancelListen(this).
 */
object CameraDroneDataApi : Disposable {

    /**
     * Order matters here. Prior state goes first, then the camera type key is rebuilt, then
     * profileTranslator is set so the listeners calling updateConnectedCamera can reach it. The
     * storage-support flags are read before the storage-info listener, because
     * processNewCameraStorageInfos filters entries with them.
     */
    fun init(
        applicationContext: Context,
        profileTranslator: DroneProfileTranslator,
        positionProvider: () -> PointWithOrientation?,
        gimbalOrientationProvider: () -> GimbalOrientation?,
        notifyPendingCameraConnection: (shouldSendPayloadChange: Boolean) -> Unit,
    ) {
        // Clearing first keeps a second init from stacking duplicate listeners and Rx
        // subscriptions or carrying cached values over from an earlier connection.
        reset()
        // cameraTypeKey was first built when the object was created. Rebuilding it here uses
        // whatever getComponentIndexType returns now.
        recreateCameraKeysWithCorrectComponentIndexType()
        this.profileTranslator = profileTranslator
        setupCameraFlatModeSupported()
        setupCameraInternalStorageSupported()
        // The laser work mode is set to OPEN_ALWAYS before measurement is enabled and observed.
        // Products and cameras that fail the range-finder check skip all three steps.
        if (isRangeFinderSupported()) {
            setLaserModeOpenAlways()
            setLaserEnabled()
            startObservingLaserMeasureInformation()
        }
        listenMemoryState()
        listenDroneSdCardConnection()
        listenToCameraRecordingState()
        listenToCameraStorageLocation()
        listenToCameraStorageInfo()
        listenToSuperResolutionState()
        startListeningToPayloadWidgets()
        listenToNewlyGeneratedMediaFile(positionProvider, gimbalOrientationProvider)
        // The camera-type and payload-basic-info listeners both feed the pending-payload logic, so
        // whichever of them reports second completes the payload profile update.
        startListeningToCameraType(notifyPendingCameraConnection)
        startListeningToPayloadBasicInfo(notifyPendingCameraConnection)
        startListeningToFocusCameraState(applicationContext)
    }

    /**
     * Returns the object to its disconnected state: Rx subscriptions cleared, key and payload
     * listeners removed, gallery loading stopped, caches emptied. memoryState is not cleared, so
     * the closing initIsDroneSdCardConnected recomputes the SD card flag from the last posted
     * memory state.
     */
    fun reset() {
        disposable.clear()
        KeyManager.getInstance().cancelListen(this)
        // A null camera type is not CameraType.PAYLOAD, so this takes the non-payload branch: it
        // clears isPendingPayload, runs the empty callback and hands a null id to
        // profileTranslator.
        updateConnectedCamera(null) { }
        getPayloadManager()?.clearAllPayloadBasicInfoListener()
        payloadName = null
        isPendingPayload = false
        isMediaFilesReadyAtomic.set(false)
        isPullMediaFileListFailed.set(false)
        // Removes the SDK list-state listeners and stops any pull, so a later
        // getNewMediaFilesBatch(true) starts pagination from scratch.
        stopMediaGalleryPullingAndStateListening()
        setEmptyMediaFilesList()
        lastReportedMemoryLeft = null
        lastTakenMedia.clear()
        lastReportedMemoryLeft = null
        flatCameraModeSupported = false
        videoWidth = 0
        videoHeight = 0
        activeCameraStorageLocationType = null
        storages = null
        lastSuperResolutionInfo = null
        // Publishes Unknown, the same value galleryModeState starts with.
        notifyGalleryModeUnknown()
        updateMediaFilesBatchesStateInfo()
        initIsDroneSdCardConnected()
    }

    // start media files list loading
    fun getNewMediaFilesBatch(isInitialLoad: Boolean = false) {
        // On an initial load this zeroes the pagination counters and registers
        // processMediaFileListState with the SDK. processNewBatchRequest then pushes a state into
        // that handler to start or continue pulling.
        resetPaginationStateIfNeeded(isInitialLoad)
        processNewBatchRequest()
    }

    /**
     * Three product types count as supported whatever camera is mounted. Otherwise the answer
     * depends on the name of the current camera type, and no cached camera type gives false.
     */
    fun isRangeFinderSupported(): Boolean {
        val aircraftProduct = getAircraftProduct()
        return when {
            aircraftProduct == ProductType.DJI_MATRICE_4_SERIES -> true
            aircraftProduct == ProductType.DJI_MATRICE_4D_SERIES -> true
            aircraftProduct == ProductType.M30_SERIES -> true
            isRangeFinderSupportedByCamera(getCurrentCameraType()) -> true
            else -> false
        }
    }

    private fun recreateCameraKeysWithCorrectComponentIndexType() {
        cameraTypeKey = KeyTools.createKey(CameraKey.KeyCameraType, getComponentIndexType())
    }

    private fun isRangeFinderSupportedByCamera(camera: CameraType?): Boolean {
        return if (camera == null) false
        else {
            // Matches on the enum name prefix, so every camera type whose name starts with either
            // prefix qualifies, not one exact constant.
            camera.name.startsWith("ZENMUSE_H20") ||
                camera.name.startsWith("ZENMUSE_H30")
        }
    }

    /**
     * Only an initial load re-registers the state listener. The removal in
     * stopMediaGalleryPullingAndStateListening, which handleMediaFilesPullFailure runs before
     * restarting, keeps listeners from accumulating on that path.
     */
    private fun resetPaginationStateIfNeeded(isInitialLoad: Boolean) {
        if (isInitialLoad) {
            updateMediaFilesBatchesStateInfo()

            MediaDataCenter.getInstance().mediaManager.addMediaFileListStateListener(::processMediaFileListState)
        }
    }

    /**
     * Clearing lastMediaListState stops processMediaFileListState from dropping the next SDK state
     * as a repeat of one seen before the reset.
     */
    private fun updateMediaFilesBatchesStateInfo() {
        totalLoadedMediaFiles = 0
        lastMediaListState = null
        isFullMediaFilesListLoadedAtomic.set(false)
    }

    /**
     * Clears the received and processing flags, so requestNewMediaFilesPatchFromCamera is not
     * blocked, then feeds a state in by hand. For later batches UPDATING is forced: if the last
     * handled state was UP_TO_DATE, UPDATING differs and starts a pull. When the SDK later reports
     * UP_TO_DATE, that differs from UPDATING and gets processed.
     */
    private fun processNewBatchRequest() {
        isMediaFileListBatchReceived.set(false)
        isPullMediaFilesProcessing.set(false)
        processMediaFileListState(
            when (totalLoadedMediaFiles) {
                // With nothing loaded, the SDK's current state is used. IDLE or UPDATING starts a
                // pull, while UP_TO_DATE goes straight to merging whatever list the SDK already
                // holds.
                0 -> MediaDataCenter.getInstance().mediaManager.mediaFileListState
                else -> MediaFileListState.UPDATING
            },
        )
    }

    fun isFullMediaFilesListLoaded(): Boolean {
        return isFullMediaFilesListLoadedAtomic.get()
    }

    /**
     * Publishes NotLoaded and clears the processing and ready flags. Pulling only resumes through
     * getNewMediaFilesBatch(isInitialLoad = true), because the state listener is removed here.
     */
    fun stopMediaGalleryPullingAndStateListening() {
        MediaDataCenter.getInstance().mediaManager.removeAllMediaFileListStateListener()
        MediaDataCenter.getInstance().mediaManager.stopPullMediaFileListFromCamera()
        mediaFileStorage.stopDataPullAndCleanupCurrentFiles()
        mediaFileMetadata.onNext(MetadataResult.NotLoaded)

        isPullMediaFilesProcessing.set(false)
        isMediaFilesReadyAtomic.set(false)
    }

    fun getCameraProfile(): ProfileCamera? {
        return profileTranslator?.getConnectedCameraProfile()
    }

    /**
     * Nothing runs until subscription, which happens on the io scheduler. The file lookup goes
     * through mediaFileStorage.queueOrExecute using the accessor it supplies. An unknown index
     * fails the Single, and otherwise the SDK preview download reports back through the shared
     * callback below.
     */
    fun getLargePreviewForMediaFileWithIndex(index: String): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            mediaFileStorage.queueOrExecute { mediaAccessor ->
                val file = mediaAccessor.getMediaFileByIndex(index)
                if (file == null) {
                    emitter.onError(RuntimeException("No file with id $index"))
                    // Returning here skips the pull, so the emitter gets exactly one terminal
                    // event.
                    return@queueOrExecute
                }
                file.pullPreviewFromCamera(getPreviewImageCompletionCallbackForFileWithIndex(index, emitter))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same flow as the large preview, but calls pullThumbnailFromCamera on the SDK file.
     */
    fun getThumbnailForMediaFileWithIndex(index: String): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            mediaFileStorage.queueOrExecute { mediaAccessor ->
                val file = mediaAccessor.getMediaFileByIndex(index)
                if (file == null) {
                    emitter.onError(RuntimeException("No file with id $index"))
                    return@queueOrExecute
                }
                file.pullThumbnailFromCamera(getPreviewImageCompletionCallbackForFileWithIndex(index, emitter))
            }
        }.subscribeOn(Schedulers.io())
    }

    fun isShootingInterval(): Boolean {
        val key = KeyTools.createKey(CameraKey.KeyCameraShootingContinuousPhotos, getComponentIndexType())
        // A synchronous read of the cached key value. A value the SDK has not reported yet reads
        // as false.
        return KeyManager.getInstance().getValue(key) ?: false
    }

    /**
     * Copies the current capture group out of lastTakenMedia: at most one record per media type
     * and lens type pair.
     */
    fun getLastTakenMedia() = lastTakenMedia.values.toList()

    fun isFlatCameraModeSupported() = flatCameraModeSupported

    fun reportFpvTouch(point: Point2d) {
        fpvTouch.onNext(point)
    }

    fun getVideoFeedWidth() = videoWidth

    fun getVideoFeedHeight() = videoHeight

    fun isMediaFilesReady() = isMediaFilesReadyAtomic.get()

    /**
     * Stores the caller's feed size for the two getters. reset sets both back to 0.
     */
    fun reportVideoWidthHeight(width: Int, height: Int) {
        videoHeight = height
        videoWidth = width
    }

    fun isInternalSSDSupported() = isInternalSSDSupported

    fun isDewarpingEnabled(): Boolean? {
        val key = KeyTools.createKey(CameraKey.KeyDewarpingEnabled, getComponentIndexType())
        // Null when the SDK has no cached value for the current component.
        return KeyManager.getInstance().getValue(key)
    }

    /**
     * Null when no CameraWhiteBalanceInfo is cached or its mode has no app mapping. The takeIf
     * guard makes the later !! safe from null. The cached color temperature is multiplied by 100,
     * so 56 becomes 5600.
     */
    fun getLatestWhiteBalance(): WhiteBalance? {
        val keyWhiteBalance = KeyTools.createKey(CameraKey.KeyWhiteBalance, getComponentIndexType())
        return (KeyManager.getInstance().getValue(keyWhiteBalance) as? CameraWhiteBalanceInfo)?.takeIf {
            it.whiteBalanceMode.toWhiteBalanceMode() != null
        }?.let {
            WhiteBalance(it.whiteBalanceMode.toWhiteBalanceMode()!!, colorTemperature = it.colorTemperature?.times(100))
        }
    }

    fun getLatestWhiteBalanceModes(): List<WhiteBalanceMode> {
        val key = KeyTools.createKey(CameraKey.KeyCameraWhiteBalanceRange, getComponentIndexType())
        // An unchecked cast of the cached range. Modes without an app mapping are dropped, and a
        // missing value gives an empty list.
        return (KeyManager.getInstance().getValue(key) as? List<CameraWhiteBalanceMode>)?.mapNotNull { it.toWhiteBalanceMode() }
            ?: emptyList()
    }

    fun getLatestPhotoFileFormat(): PhotoFileFormat? {
        val keyPhotoFileFormat = KeyTools.createKey(CameraKey.KeyPhotoFileFormat, getComponentIndexType())
        // Null when nothing is cached or the SDK format has no app equivalent.
        return (KeyManager.getInstance().getValue(keyPhotoFileFormat) as? DjiPhotoFileFormat)?.toPhotoFileFormat()
    }

    fun getLatestPhotoFileFormatsRange(): List<PhotoFileFormat> {
        val keyPhotoFileFormatRange = KeyTools.createKey(CameraKey.KeyPhotoFileFormatRange, getComponentIndexType())
        // Formats without an app equivalent are dropped, and a missing range gives an empty list.
        return (KeyManager.getInstance().getValue(keyPhotoFileFormatRange) as? List<DjiPhotoFileFormat>)?.mapNotNull {
            it.toPhotoFileFormat()
        } ?: emptyList()
    }

    /**
     * Lens choices come from the video stream source range; sources with no mission lens mapping
     * are dropped.
     */
    fun getLatestCameraLensTypeRange(): List<MissionCameraLensType> = getLatestCameraVideoStreamSourceRange().mapNotNull {
        it.toMissionCameraLensType()
    }

    fun getLatestCameraVideoStreamSourceRange(): List<CameraVideoStreamSourceType> {
        val keyCameraVideoStreamSourceRange = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSourceRange, getComponentIndexType())
        val videoStreamSourceTypes = KeyManager.getInstance().getValue(keyCameraVideoStreamSourceRange)
            as? List<CameraVideoStreamSourceType>
        return videoStreamSourceTypes ?: emptyList()
    }

    /**
     * True when at least one available stream source maps to a lens whose focus support reports
     * manual focus. No sources at all gives false.
     */
    fun isManualFocusSupported(): Boolean {
        val lenses = getLatestCameraVideoStreamSourceRange()
        if (lenses.isEmpty()) return false
        return lenses.any { isFocusSupported(it.toCameraLensType()).manualFocusSupported }
    }

    /**
     * Null when no stream settings are cached. Otherwise the sources become mission lens types,
     * with unmapped ones dropped, together with the requestCurrentScreen flag.
     */
    fun getLatestCameraCaptureSettings(): CameraCaptureSettings? {
        val keyCaptureCameraStreamSettings = KeyTools.createKey(CameraKey.KeyCaptureCameraStreamSettings, getComponentIndexType())
        return (KeyManager.getInstance().getValue(keyCaptureCameraStreamSettings) as? CameraStreamSettingsInfo)?.run {
            CameraCaptureSettings(
                this.cameraVideoStreamSources.mapNotNull { it.toMissionCameraLensType() },
                this.requestCurrentScreen,
            )
        }
    }

    fun getLatestCameraLensType(): MissionCameraLensType? {
        val keyCameraVideoStreamSource = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())
        return (KeyManager.getInstance().getValue(keyCameraVideoStreamSource) as? CameraVideoStreamSourceType)?.toMissionCameraLensType()
    }

    fun getLatestIntervalSettings(): Double? {
        val keyPhotoIntervalShootSettings = KeyTools.createKey(CameraKey.KeyPhotoIntervalShootSettings, getComponentIndexType())
        // The interval value from the cached interval-shoot settings, or null when those are not
        // cached.
        return (KeyManager.getInstance().getValue(keyPhotoIntervalShootSettings) as? PhotoIntervalShootSettings)?.interval
    }

    fun getLatestIntervalModeRange(): List<Double> {
        val keyIntervalModeParamRange = KeyTools.createKey(CameraKey.KeyIntervalModeParamRange, getComponentIndexType())
        // An unchecked cast of the cached range list, with an empty list when nothing is cached.
        val result = KeyManager.getInstance().getValue(keyIntervalModeParamRange) as? List<Double>
        return result ?: emptyList()
    }

    fun isPayloadConnected(): Boolean {
        // True only when a camera profile exists and its payloadFpv is true.
        return getCameraProfile()?.payloadFpv == true
    }

    fun getCameraPayloadFeatures() = getCameraProfile()?.payloadFeatures

    fun getPhotoTakenEventFlow(): Flowable<Unit> {
        val cameraProfile = getCameraProfile()
        return if (cameraProfile != null && cameraProfile.cameraDoesNotCallImageTakenCallback()) {
            // defer re-checks storageLeftChangedMb.value for each subscriber at subscribe time, so
            // the skip count matches whether a value is replayed to that subscriber.
            Flowable.defer {
                // Drops the replayed last change, so only changes after subscription count.
                storageLeftChangedMb.flowable.skip(if (storageLeftChangedMb.value != null) 1L else 0L)
            }.map {}
        } else {
            mediaTaken.flowable.map {}
        }
    }

    /**
     * True only when a drone profile is known and its withInternalStorage is false. With no
     * profile it returns false.
     */
    fun isSdCard() = profileTranslator?.getConnectedDroneProfile()?.withInternalStorage == false

    fun isDewarpingSupported(): Boolean {
        // Compares the drone profile id with one fixed id. With no profile it returns false.
        return FlightControllerDroneDataApi.getDroneProfile()?.id?.let {
            it == "mavic-3e"
        } ?: false
    }

    fun getWhiteBalanceManualSettings() = WhiteBalanceManualSettings(
        minColorTemperature = WHITE_BALANCE_MANUAL_MIN_COLOR_TEMPERATURE,
        maxColorTemperature = WHITE_BALANCE_MANUAL_MAX_COLOR_TEMPERATURE,
        colorTemperatureStep = WHITE_BALANCE_MANUAL_COLOR_TEMPERATURE_STEP,
    )

    fun isWhiteBalanceSupported(): Boolean {
        return false
    }

    /**
     * Needs both a cached format range and a current format, and returns false whenever a payload
     * is connected.
     */
    fun isPhotoFileFormatsSupported(): Boolean {
        return getLatestPhotoFileFormatsRange().isNotEmpty() && getLatestPhotoFileFormat() != null && !isPayloadConnected()
    }

    fun isCameraLensTypesSupported(): Boolean {
        return supportsCameraLensSelectionForMission() && getLatestCameraLensTypeRange().isNotEmpty()
    }

    /**
     * The drone profile id is matched against a fixed list. A missing profile falls back to an
     * empty string, which matches none of the entries.
     */
    fun isCapturingFromActiveLens(): Boolean {
        val supportedDronesByProductName = listOf(
            "mavic-3e",
            "mavic-3t",
            "mavic-3m",
        )
        val droneProductName = FlightControllerDroneDataApi.getDroneProfile()?.id ?: ""
        return supportedDronesByProductName.contains(droneProductName)
    }

    /**
     * The drone id and camera id are each checked against their own exclusion list. Missing
     * profiles become empty strings that match nothing, so in that case the method returns true.
     */
    fun isNewFolderCreationSupported(): Boolean {
        val unsupportedDronesByProductName = listOf("mavic-mini3")
        val unsupportedCamerasByProductNameOnly = listOf("p1")

        val droneProductName = FlightControllerDroneDataApi.getDroneProfile()?.id ?: ""
        val cameraProductName = getCameraProfile()?.id ?: ""

        return !unsupportedDronesByProductName.contains(droneProductName) &&
            !unsupportedCamerasByProductNameOnly.contains(cameraProductName)
    }

    sealed class MediaFileRequestState {
        object Initial : MediaFileRequestState()
        data class Batch(val requestNumber: Int) : MediaFileRequestState()
    }

    /**
     * Callers drive galleryModeState through these four methods. Inside this object, reset is the
     * only other place that publishes, and it publishes Unknown.
     */
    fun notifyGalleryModeEnabled() {
        galleryModeState.onNext(GalleryModeState.Enabled)
    }

    fun notifyGalleryModeDisabled() {
        galleryModeState.onNext(GalleryModeState.Disabled)
    }

    fun notifyGalleryModeProcessing() {
        galleryModeState.onNext(GalleryModeState.Processing)
    }

    fun notifyGalleryModeUnknown() {
        galleryModeState.onNext(GalleryModeState.Unknown)
    }

    /**
     * Unlike the cached getters, this asks the SDK asynchronously for the zoom lens ratios key. A
     * null ratio and an SDK failure both fail the Single, the failure carrying the SDK error
     * description.
     */
    fun getCurrentZoomLevel(): Single<Double> {
        return Single.create { se ->
            val key = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, getComponentIndexType(), CameraLensType.CAMERA_LENS_ZOOM)
            KeyManager.getInstance().getValue(
                key,
                object : CommonCallbacks.CompletionCallbackWithParam<Double> {
                    override fun onSuccess(zoomRatio: Double?) {
                        if (zoomRatio != null) {
                            se.onSuccess(zoomRatio)
                        } else {
                            se.onError(RuntimeException("Zoom ratio is not available"))
                        }
                    }

                    override fun onFailure(error: IDJIError) {
                        se.onError(RuntimeException(error.description()))
                    }
                },
            )
        }
    }

    /**
     * The widget name is resolved once, when the flow is built, so a later profile change does not
     * reach this flow. Emits an empty value when no widget matches.
     */
    fun getPayloadCameraModeFlow(): Flowable<SingleValue<CameraMode>> {
        val cameraModeWidgetName = getCameraModeWidgetName()
        return payloadWidgetsList.flowable.map { widgets ->
            SingleValue(widgets.firstOrNull { it.widgetName == cameraModeWidgetName }?.let {
                widgetValueToDjiMode(it.widgetValue)
            })
        }
    }

    fun getCurrentPayloadCameraMode(): CameraMode? {
        val allWidgets = payloadWidgetsList.value
        // The widget name is looked up again for each compared widget, so this read reflects the
        // current profile, unlike the flow above.
        return allWidgets?.firstOrNull { it.widgetName == getCameraModeWidgetName() }?.let {
            widgetValueToDjiMode(it.widgetValue)
        }
    }

    /**
     * The feature is resolved once when the flow is built, and matching is by widget name alone.
     * widgetValue is converted to Double; no match gives an empty value.
     */
    fun getTimeIntervalMsPayloadFlow(): Flowable<SingleValue<Double>> {
        val timeIntervalWidgetName = getTimeIntervalWidgetName()
        return payloadWidgetsList.flowable.map { widgets ->
            SingleValue(widgets.firstOrNull {
                it.widgetName == timeIntervalWidgetName?.widgetName
            }?.widgetValue?.toDouble())
        }
    }

    fun getCurrentPayloadTimeIntervalMs(): Double? {
        val timeIntervalWidgetName = getTimeIntervalWidgetName()
        return timeIntervalWidgetName?.let {
            val allWidgets = payloadWidgetsList.value
            // Matches a widget by the feature's name or by its widget index, whichever hits first
            // in list order. Null when the profile has no TIME_INTERVAL feature.
            allWidgets?.firstOrNull {
                it.widgetName == timeIntervalWidgetName.widgetName ||
                    timeIntervalWidgetName.feature?.widgetIndex == it.widgetIndex
            }?.widgetValue?.toDouble()
        }
    }

    /**
     * Raises the flag and schedules a one-shot task on the shared Timer that clears it after 5000
     * ms. Any earlier pending task is cancelled first, so a call at 0 s followed by one at 3 s
     * keeps the flag set until 8 s.
     */
    fun setExposureCommandInProgress() {
        exposureCommandInProgress = true
        resetExposureCommandInProgressTimer()
        val timer = exposureCommandTimer
        val task = object : TimerTask() {
            override fun run() {
                exposureCommandInProgress = false
            }
        }
        timer.schedule(task, 5000L)
        exposureCommandInProgressTimerTask = task
    }

    /**
     * Clears the flag at once and cancels the pending clear task; the Timer stays alive for reuse.
     */
    fun resetExposureCommandInProgress() {
        exposureCommandInProgress = false
        resetExposureCommandInProgressTimer()
    }

    /**
     * Every memoryState emission re-derives the SD card flag, so the flag follows storage info and
     * storage location changes.
     */
    private fun listenMemoryState() {
        disposable.add(
            memoryState.flowable
                .subscribe(
                    { initIsDroneSdCardConnected() },
                    { error -> Logger.logError("Memory state error: ${error.message}") },
                ),
        )
    }

    private fun initIsDroneSdCardConnected() {
        // True when the latest memory state lists an SD_CARD entry. processNewCameraStorageInfos
        // only keeps inserted cards whose capacity is not reported as zero. onNextIfChanged
        // suppresses repeat emissions of the same value.
        val newValue = memoryState.value?.storages?.any { it.key == MemoryState.StorageType.SD_CARD } ?: false
        isDroneSdCardConnected.onNextIfChanged(newValue)
    }

    internal fun setEmptyMediaFilesList() {
        // Publishes an empty NewMetadata list, a loaded-but-empty result, as opposed to the
        // NotLoaded sent when pulling stops.
        mediaFileMetadata.onNext(MetadataResult.NewMetadata(emptyList()))
    }

    /**
     * Reacts only to real changes of the flag, 200 ms later on Rx's default delay scheduler. On
     * disconnect, gallery loading stops and the list is emptied.
     */
    private fun listenDroneSdCardConnection() {
        disposable.add(
            isDroneSdCardConnected.flowable
                .distinctUntilChanged()
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribe(
                    { isConnected ->
                        if (!isConnected) {
                            // The stop call publishes NotLoaded, and the next line replaces it
                            // with an empty list, so subscribers end up holding empty metadata.
                            stopMediaGalleryPullingAndStateListening()
                            setEmptyMediaFilesList()
                        }
                    },
                    { error -> Logger.logError("SD card connection error: ${error.message}") },
                ),
        )
    }

    private fun resetExposureCommandInProgressTimer() {
        exposureCommandInProgressTimerTask?.cancel()
        exposureCommandInProgressTimerTask = null
    }

    private fun getCameraModeWidgetName(): String? {
        // Null when there is no profile, no payload features or no AUTO_CAPTURE_MODE widget
        // feature.
        return getCameraPayloadFeatures()?.widgetFeatures?.find { it.feature == Feature.AUTO_CAPTURE_MODE }?.widgetName
    }

    private fun getTimeIntervalWidgetName(): WidgetFeature? {
        // Returns the whole WidgetFeature so callers can match by name or by widget index.
        return getCameraPayloadFeatures()?.widgetFeatures?.find { it.feature == Feature.TIME_INTERVAL }
    }

    private fun startListeningToFocusCameraState(applicationContext: Context) {
        val key = KeyTools.createKey(CameraKey.KeyCameraFocusState, getComponentIndexType())

        // Beeps only on the FOCUSING to SUCCESSFUL transition; other state changes, including a
        // direct jump to SUCCESSFUL, stay silent.
        KeyManager.getInstance().listen(key, this) { oldState, newState ->
            if (oldState == CameraFocusState.FOCUSING && newState == CameraFocusState.SUCCESSFUL) {
                AudioUtil.playSoundInBackground(applicationContext, R.raw.camera_focus_beep)
            }
        }
    }

    private fun startListeningToCameraType(notifyPendingCameraConnection: (shouldSendPayloadChange: Boolean) -> Unit) {
        // The listener catches changes, and the one-off getValue fetches the current type. Both
        // paths go through updateConnectedCamera, and a failed fetch is ignored.
        KeyManager.getInstance().listen(
            cameraTypeKey,
            this,
        ) { _, newType ->
            updateConnectedCamera(newType, notifyPendingCameraConnection)
        }
        KeyManager.getInstance().getValue(
            cameraTypeKey,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraType> {
                override fun onSuccess(cameraType: CameraType?) {
                    updateConnectedCamera(cameraType, notifyPendingCameraConnection)
                }

                override fun onFailure(error: IDJIError) {
                }
            },
        )
    }

    private fun startListeningToPayloadBasicInfo(notifyPendingCameraConnection: (shouldSendPayloadChange: Boolean) -> Unit) {
        // The previous listener is removed before a new one is added, so repeated calls leave one
        // listener; reset also clears all basic-info listeners.
        if (payloadBasicInfoListener != null) {
            getPayloadManager()?.removePayloadBasicInfoListener(payloadBasicInfoListener)
        }
        payloadBasicInfoListener = PayloadBasicInfoListener { payloadBasicInfo ->
            payloadName = payloadBasicInfo.payloadProductName
            updatePayloadCameraProfileIfNeeded(
                isPendingPayload = isPendingPayload,
                payloadName = payloadName,
                notifyPendingCameraConnection,
            )
        }
        getPayloadManager()?.apply {
            addPayloadBasicInfoListener(payloadBasicInfoListener)
        }
    }

    private var payloadBasicInfoListener: PayloadBasicInfoListener? = null

    /**
     * For any type other than PAYLOAD, including null, pending payload is cleared, the callback
     * gets false and the profile is set from the type's name. PAYLOAD marks the payload as pending
     * and tries to resolve it with the last known product name; if none has arrived yet, it stays
     * pending until the basic-info listener supplies one.
     */
    internal fun updateConnectedCamera(cameraType: CameraType?, notifyPendingCameraConnection: (shouldSendPayloadChange: Boolean) -> Unit) {
        val payloadType = CameraType.PAYLOAD
        if (cameraType != payloadType) {
            isPendingPayload = false
            notifyPendingCameraConnection(false)
            profileTranslator?.updateConnectedCameraByAndroidId(cameraType?.name)
        } else {
            isPendingPayload = true
            updatePayloadCameraProfileIfNeeded(
                isPendingPayload = true,
                payloadName = payloadName,
                notifyPendingCameraConnection = notifyPendingCameraConnection,
            )
        }
    }

    /**
     * The isPendingPayload parameter shadows the field, which is written only through
     * this.isPendingPayload. Example: the camera type PAYLOAD arrives with no name, so the payload
     * stays pending; a later name "X" then triggers callback(true) and clears it. Here the profile
     * is updated only for the one special name.
     */
    private fun updatePayloadCameraProfileIfNeeded(
        isPendingPayload: Boolean,
        payloadName: String?,
        notifyPendingCameraConnection: (shouldSendPayloadChange: Boolean) -> Unit,
    ) {
        // This name is handled directly, pending or not: the callback gets false and the profile
        // is set from the payload name itself.
        if (payloadName == "PIXY_SM_APP") {
            notifyPendingCameraConnection(false)
            profileTranslator?.updateConnectedCameraByAndroidId(payloadName)
            this.isPendingPayload = false
            return
        }
        if (isPendingPayload && payloadName != null) {
            notifyPendingCameraConnection(true)
            this.isPendingPayload = false
        }
    }

    /**
     * Created when the object is initialised and recreated by init; read by getCurrentCameraType
     * and the camera-type listener.
     */
    private var cameraTypeKey: DJIKey<CameraType> = KeyTools.createKey<CameraType>(
        CameraKey.KeyCameraType,
        getComponentIndexType(),
    )

    private var flatCameraModeSupported = false
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    private var lastReportedMemoryLeft: Int? = null
    /**
     * The storage the camera currently writes to, combined with storages by postMemoryState.
     */
    private var activeCameraStorageLocationType: MemoryState.StorageType? = null
    /**
     * Written inside synchronized(this) when storage info arrives, and set to null when the SDK
     * reports no storage info.
     */
    private var storages: Map<MemoryState.StorageType, StorageState>? = null
    /**
     * Read synchronously when a single photo starts, and listened to while a panorama is being
     * tracked.
     */
    private val aircraftLocation3DKey = KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D)

    /**
     * Both support flags follow their keys and decide whether INTERNAL and INTERNAL_SSD entries
     * survive storage filtering.
     */
    private var isInternalStorageSupported = false
    internal var isInternalSSDSupported = false

    private var lastSuperResolutionInfo: SuperResolutionInfo? = null

    /**
     * Shared by the camera-type and payload-basic-info paths, so a payload can be resolved
     * whichever report comes first.
     */
    private var isPendingPayload = false
    private var payloadName: String? = null

    @Volatile
    private var isTakingPhoto = false

    /**
     * Keeps the single-photo listener from registering a second location listener while a panorama
     * is already being tracked.
     */
    @Volatile
    private var isTakingPanoramaPhoto = false

    @Volatile
    var isTakingPhotoBlocked = false

    /**
     * Written from the Timer thread as well as by callers, hence volatile; outside code can only
     * read it.
     */
    @Volatile
    var exposureCommandInProgress = false
        private set

    private var exposureCommandInProgressTimerTask: TimerTask? = null

    /**
     * Created on first use; its single background thread runs every exposure clear task.
     */
    private val exposureCommandTimer by lazy { Timer() }

    /**
     * The pull callback retries on every failure, so pulling repeats until the payload answers.
     * Widget data arrives through the listener, which replaces any earlier one.
     */
    private fun startListeningToPayloadWidgets() {
        val callbackForGettingValue = object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                // pulled successfully will receive data via listener
            }

            override fun onFailure(error: IDJIError) {
                // repeat request until success
                getPayloadManager()?.pullWidgetInfoFromPayload(this)
            }
        }
        if (payloadWidgetInfoListener != null) {
            getPayloadManager()?.removePayloadWidgetInfoListener(payloadWidgetInfoListener)
        }
        payloadWidgetInfoListener = PayloadWidgetInfoListener { info ->
            if (info != null && info.configInterfaceWidgetList != null) {
                val allWidgetsList =
                    (info.mainInterfaceWidgetList ?: emptyList()) + (info.configInterfaceWidgetList ?: emptyList())

                payloadWidgetsList.onNext(allWidgetsList)
            }
        }
        getPayloadManager()?.addPayloadWidgetInfoListener(payloadWidgetInfoListener)
        // The pull comes after the listener is added, so its result has somewhere to arrive.
        getPayloadManager()?.pullWidgetInfoFromPayload(callbackForGettingValue)
    }

    private var payloadWidgetInfoListener: PayloadWidgetInfoListener? = null

    internal fun getPayloadManager(): IPayloadManager? {
        // Only the LEFT_OR_MAIN payload slot is used; null when no manager exists there.
        return PayloadCenter.getInstance().payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }

    private fun listenToCameraStorageLocation() {
        // Fetches the current location once and then listens for changes; both go through
        // processNewActiveCameraStorageLocation, and a failed fetch is ignored.
        val keyCameraStorageLocation = KeyTools.createKey(CameraKey.KeyCameraStorageLocation, getComponentIndexType())
        KeyManager.getInstance().getValue(
            keyCameraStorageLocation,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraStorageLocation> {
                override fun onSuccess(location: CameraStorageLocation?) {
                    processNewActiveCameraStorageLocation(location)
                }

                override fun onFailure(error: IDJIError) {
                }
            },
        )
        KeyManager.getInstance().listen(keyCameraStorageLocation, this) { _, newLocation ->
            processNewActiveCameraStorageLocation(newLocation)
        }
    }

    internal fun processNewActiveCameraStorageLocation(cameraStorageLocation: CameraStorageLocation?) {
        // INTERNAL_SSD and INTERNAL both map to INTERNAL, SDCARD maps to SD_CARD, and anything
        // else, including null, leaves no active type. The memory state is republished afterwards.
        activeCameraStorageLocationType =
            when (cameraStorageLocation) {
                CameraStorageLocation.INTERNAL_SSD, CameraStorageLocation.INTERNAL -> MemoryState.StorageType.INTERNAL
                CameraStorageLocation.SDCARD -> MemoryState.StorageType.SD_CARD
                else -> null
            }
        postMemoryState()
    }

    private fun listenToCameraStorageInfo() {
        // The same fetch-then-listen pattern as the storage location, with fetch failures ignored.
        val keyCameraStorageInfos = KeyTools.createKey(CameraKey.KeyCameraStorageInfos, getComponentIndexType())
        KeyManager.getInstance().getValue(
            keyCameraStorageInfos,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraStorageInfos> {
                override fun onSuccess(infos: CameraStorageInfos?) {
                    processNewCameraStorageInfos(infos)
                }

                override fun onFailure(error: IDJIError) {
                }
            },
        )
        KeyManager.getInstance().listen(keyCameraStorageInfos, this) { _, newInfos ->
            processNewCameraStorageInfos(newInfos)
        }
    }

    /**
     * Rebuilds the storages map under the object lock, records big drops in free space and
     * republishes the memory state. Null info clears storages, so an empty map is posted.
     */
    internal fun processNewCameraStorageInfos(cameraStorageInfos: CameraStorageInfos?) {
        if (cameraStorageInfos != null) {
            synchronized(this) {
                storages =
                    cameraStorageInfos.cameraStorageInfoList
                        .filter {
                            // Keeps only inserted storage whose capacity is unknown or nonzero; an
                            // inserted card reporting capacity 0 is dropped.
                            it.storageState == SDCardLoadState.INSERTED &&
                                (it.storageCapacity == null || it.storageCapacity != 0)
                        }.mapNotNull { cameraStorageInfo ->
                            val type =
                                when (cameraStorageInfo.storageType ?: return@mapNotNull null) {
                                    // Both internal kinds map to INTERNAL. If both pass their
                                    // support flags, toMap keeps the later entry for that key.
                                    CameraStorageLocation.INTERNAL -> if (isInternalStorageSupported) {
                                        MemoryState.StorageType.INTERNAL
                                    } else {
                                        return@mapNotNull null
                                    }

                                    CameraStorageLocation.INTERNAL_SSD -> if (isInternalSSDSupported) {
                                        MemoryState.StorageType.INTERNAL
                                    } else {
                                        return@mapNotNull null
                                    }

                                    CameraStorageLocation.SDCARD -> MemoryState.StorageType.SD_CARD
                                    CameraStorageLocation.UNKNOWN -> return@mapNotNull null
                                }

                            val storageLeftMb = cameraStorageInfo.storageLeftCapacity
                            // Compares against the free space last posted for the same storage
                            // type. The first report for a type defaults to its own value, which
                            // gives a diff of 0.
                            val prevLeftMb = memoryState.value?.storages?.get(type)?.remainingSpaceMb?.toInt()
                                ?: storageLeftMb
                            val diff = abs(prevLeftMb - storageLeftMb)
                            // From 1000 to 996 MB the diff is 4, so 4 is emitted; a 2 MB change
                            // emits nothing. Each report is compared with the last posted value,
                            // so a run of drops of 2 MB or less never emits.
                            if (diff > 2) { // some random debounce
                                storageLeftChangedMb.onNext(diff)
                            }

                            type to
                                StorageState(
                                    type.ordinal,
                                    true,
                                    (cameraStorageInfo.storageCapacity ?: 0).toFloat(),
                                    cameraStorageInfo.storageLeftCapacity.toFloat(),
                                )
                        }.toMap()

                postMemoryState()
            }
        } else {
            storages = null
            postMemoryState()
        }
    }

    /**
     * Posts even without storage info, using an empty map, so subscribers still see the active
     * storage type.
     */
    private fun postMemoryState() {
        val activeStorageType = activeCameraStorageLocationType
        val currentStorages = storages
        if (currentStorages != null) {
            memoryState.onNext(MemoryState(activeStorageType, currentStorages))
        } else {
            memoryState.onNext(MemoryState(activeStorageType, emptyMap()))
        }
    }

    // listening to new media
    private fun listenToNewlyGeneratedMediaFile(
        positionProvider: () -> PointWithOrientation?,
        gimbalOrientationProvider: () -> GimbalOrientation?,
    ) {
        // Turns each new-media report into a MediaRecord tagged with the caller-supplied drone
        // position and gimbal orientation. Missing info, position or gimbal data, or an undefined
        // media type, skips the report. The records are grouped in lastTakenMedia and published on
        // mediaTaken.
        val keyNewlyGeneratedMediaFile = KeyTools.createKey(CameraKey.KeyNewlyGeneratedMediaFile, getComponentIndexType())
        KeyManager.getInstance().listen(keyNewlyGeneratedMediaFile, this) { _, newFile ->
            if (newFile == null) return@listen

            val currentPosition = positionProvider() ?: return@listen
            val currentGimbalOrientation = gimbalOrientationProvider() ?: return@listen
            val mediaType = newFile.type.fromDjiMediaType()
            if (mediaType == MediaType.UNDEFINED) return@listen

            val record =
                MediaRecord(
                    id = newFile.index ?: -1,
                    mediaFolderIndex = newFile.file_no ?: -1,
                    mediaType = mediaType,
                    mediaLensType = newFile.dcf_type.fromDjiDcfCameraType(),
                    fileSize = (newFile.fileSize ?: -1).toLong(),
                    dronePosition =
                        DronePositionRecord(
                            currentPosition.point3d,
                            currentPosition.yaw,
                            currentGimbalOrientation,
                        ),
                    createTime = newFile.createTime.toUnixTimestampFromLocal,
                    fileName = newFile.generateName(),
                    directory = newFile.dir_no,
                )

            val firstMediaTaken = lastTakenMedia.isEmpty()
            // The new record joins the current group when the record returned by
            // lastTakenMedia.values.last() has the same nonzero folder index. Folder 5 JPG then
            // folder 5 DNG keep both records; folder 6 next clears the map first.
            val isBracketMode = !firstMediaTaken && lastTakenMedia.values.last().let {
                it.mediaFolderIndex != 0 && it.mediaFolderIndex == record.mediaFolderIndex
            }
            if (!isBracketMode) {
                lastTakenMedia.clear()
            }

            // Equal data-class records are neither stored nor emitted again, which suppresses a
            // repeated identical report.
            if (record != lastTakenMedia.values.lastOrNull()) {
                // Within a group, a later record with the same media type and lens type replaces
                // the earlier one.
                val key = Pair(newFile.type.fromDjiMediaType(), newFile.dcf_type.fromDjiDcfCameraType())
                lastTakenMedia[key] = record
                mediaTaken.onNext(record)
            }
        }
    }

    /**
     * The file number padded to four digits, so 7 becomes "0007". A null number gives an empty
     * string.
     */
    private fun GeneratedMediaFileInfo.generateName(): String {
        return this.takeIf {
            it.file_no?.toInt() != null
        }?.let {
            "%04d".format(it.file_no)
        } ?: ""
    }

    private fun listenToSuperResolutionState() {
        val key = KeyTools.createKey(CameraKey.KeySuperResolutionInfo, getComponentIndexType())
        // Emits only on entering FINISH, so repeated FINISH reports do not emit again. The last
        // info is stored after the check so the next report compares against it.
        KeyManager.getInstance().listen(key, this) { _, newInfo ->
            if (newInfo?.status == SuperResolutionState.FINISH &&
                lastSuperResolutionInfo?.status != SuperResolutionState.FINISH
            ) {
                superResolutionPhotoTaken.onNext(Unit)
            }
            lastSuperResolutionInfo = newInfo
        }
    }

    /**
     * Four listeners all write cameraRecordingState, so its value is whichever camera event
     * arrived last.
     */
    private fun listenToCameraRecordingState() {
        val keyProductCameraMode = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
        val keyProductCameraRecording = KeyTools.createKey(CameraKey.KeyIsRecording, getComponentIndexType())
        val keyProductCameraShootingContinuousPhotos = KeyTools.createKey(CameraKey.KeyIsShootingPhoto, getComponentIndexType())
        val keyProductCameraShootingSinglePhotos = KeyTools.createKey(CameraKey.KeyIsShootingSinglePhoto, getComponentIndexType())
        val keyProductCameraShootingPhotoPanorama = KeyTools.createKey(CameraKey.KeyIsShootingPhotoPanorama, getComponentIndexType())

        KeyManager.getInstance().listen(keyProductCameraRecording, this) { _, newValue ->
            if (isRecording.value != null || newValue == true) {
                isRecording.onNextIfChanged(newValue ?: false)
            }
            when (newValue) {
                true -> cameraRecordingState.onNext(CameraRecordingState.RECORDING_VIDEO)
                else -> cameraRecordingState.onNext(CameraRecordingState.IDLE)
            }
        }
        KeyManager.getInstance().listen(keyProductCameraShootingContinuousPhotos, this) { _, newValue ->
            val cameraMode = KeyManager.getInstance().getValue(keyProductCameraMode) as? CameraMode
            when {
                newValue == true && cameraMode == CameraMode.PHOTO_INTERVAL -> cameraRecordingState.onNext(CameraRecordingState.SHOOTING_INTERVAL)
                newValue == true &&
                    (
                        cameraMode == CameraMode.PHOTO_INTERVAL ||
                            cameraMode == CameraMode.PHOTO_NORMAL ||
                            cameraMode == CameraMode.PHOTO_PANORAMA ||
                            cameraMode == CameraMode.VIDEO_NORMAL
                    ) -> Unit

                else -> cameraRecordingState.onNext(CameraRecordingState.IDLE)
            }
        }
        KeyManager.getInstance().listen(keyProductCameraShootingSinglePhotos, this) { _, newValue ->
            if (newValue == true) {
                // Looks at the last waypoint-reached event for the first regular waypoint with
                // panorama parameters; this waypoint is captured once for the tracking that may
                // follow.
                val currentWayPoint = MissionDroneDataApi.waypointReached.value?.waypoints?.firstOrNull { waypoint ->
                    waypoint != null && waypoint.type == Waypoint.Type.REGULAR && waypoint.panoramaParams != null
                }
                val aircraftLocation3D =
                    (KeyManager.getInstance().getValue(aircraftLocation3DKey) as? LocationCoordinate3D)?.let {
                        Point3d(it.latitude, it.longitude, it.altitude)
                    }
                // When the panorama check passes and nothing is tracked yet, tracking starts: the
                // flag is published and aircraft location is watched until the check fails for the
                // captured waypoint.
                if (!isTakingPanoramaPhoto && isShootingPanoramaOnCurrentWaypoint(currentWayPoint, aircraftLocation3D)) {
                    isTakingPanoramaPhoto = true
                    isShootingPanorama.onNext(true)
                    KeyManager.getInstance().listen(aircraftLocation3DKey, this) { _, newValue ->
                        val newLocation = newValue?.let {
                            Point3d(it.latitude, it.longitude, it.altitude)
                        }

                        if (!isShootingPanoramaOnCurrentWaypoint(currentWayPoint, newLocation)) {
                            isTakingPanoramaPhoto = false
                            isShootingPanorama.onNext(false)
                            // Cancels only the location listener by key, leaving the other
                            // listeners held by this object in place.
                            KeyManager.getInstance().cancelListen(aircraftLocation3DKey, this@CameraDroneDataApi)
                        }
                    }
                }
                cameraRecordingState.onNext(
                    when {
                        isTakingPanoramaPhoto -> CameraRecordingState.SHOOTING_PANORAMA
                        else -> CameraRecordingState.SHOOTING_SINGLE_PHOTO
                    },
                )
                // isTakingPhoto simply follows the single-photo key; the state published above
                // depends only on panorama tracking.
                if (!isTakingPhoto) {
                    isTakingPhoto = true
                }
            } else {
                if (isTakingPhoto) {
                    isTakingPhoto = false
                }
                cameraRecordingState.onNext(CameraRecordingState.IDLE)
            }
        }
        KeyManager.getInstance().listen(keyProductCameraShootingPhotoPanorama, this) { _, newValue ->
            if (newValue == true) {
                cameraRecordingState.onNext(CameraRecordingState.SHOOTING_PANORAMA)
            } else {
                cameraRecordingState.onNext(CameraRecordingState.IDLE)
            }
        }
    }

    private fun setupCameraInternalStorageSupported() {
        val keyCameraInternalSSDSupported = KeyTools.createKey(CameraKey.KeyIsInternalSSDSupported, getComponentIndexType())
        val keyCameraInternalStorageSupported = KeyTools.createKey(CameraKey.KeyIsInternalStorageSupported, getComponentIndexType())
        // Each flag is read from the cache right away and then kept current by its listener. A
        // missing or null value counts as false.
        KeyManager.getInstance()?.apply {
            isInternalStorageSupported = getValue(keyCameraInternalStorageSupported) as? Boolean ?: false
            listen(keyCameraInternalStorageSupported, this@CameraDroneDataApi) { _, newValue ->
                isInternalStorageSupported = newValue ?: false
            }
            isInternalSSDSupported = getValue(keyCameraInternalSSDSupported) as? Boolean ?: false
            listen(keyCameraInternalSSDSupported, this@CameraDroneDataApi) { _, newValue ->
                isInternalSSDSupported = newValue ?: false
            }
        }
    }

    private fun setLaserEnabled() {
        val key = KeyTools.createKey(CameraKey.KeyLaserMeasureEnabled, getComponentIndexType())
        // Turns on laser measurement. A failure is only logged, and no retry follows.
        KeyManager.getInstance()
            .setValue(
                key,
                true,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(error: IDJIError) {
                        Logger.logError("Failed to set $key: ${error.description()}")
                    }
                },
            )
    }

    private fun setLaserModeOpenAlways() {
        val key = KeyTools.createKey(CameraKey.KeyLaserWorkMode, getComponentIndexType())
        val currentRangeFinderMode = KeyManager.getInstance().getValue(key) as? LaserWorkMode
        // Writes only when the cached mode differs, which includes the case where no mode is
        // cached.
        if (currentRangeFinderMode != LaserWorkMode.OPEN_ALWAYS) {
            KeyManager.getInstance()
                .setValue(
                    key,
                    LaserWorkMode.OPEN_ALWAYS,
                    object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                        }

                        override fun onFailure(error: IDJIError) {
                            Logger.logError("Failed to set laser work mode: ${error.description()}")
                        }
                    },
                )
        }
    }

    private fun startObservingLaserMeasureInformation() {
        KeyManager.getInstance()?.apply {
            val key = KeyTools.createKey(CameraKey.KeyLaserMeasureInformation, getComponentIndexType())
            // Every update is published. A null update gives distance 0.0 and UNKNOWN, and
            // unlisted SDK states also map to UNKNOWN.
            listen(key, this@CameraDroneDataApi) { _, newValue ->
                val distanceMeters = newValue?.distance ?: 0.0
                val state =
                    when (newValue?.laserMeasureState) {
                        LaserMeasureState.NORMAL -> RangeFinderData.MeasureState.NORMAL
                        LaserMeasureState.TOO_CLOSE -> RangeFinderData.MeasureState.TOO_CLOSE
                        LaserMeasureState.TOO_FAR -> RangeFinderData.MeasureState.TOO_FAR
                        LaserMeasureState.NO_SIGNAL -> RangeFinderData.MeasureState.NO_SIGNAL
                        LaserMeasureState.OUT_OF_RANGE -> RangeFinderData.MeasureState.OUT_OF_RANGE
                        else -> RangeFinderData.MeasureState.UNKNOWN
                    }
                rangeFinderData.onNext(RangeFinderData(distanceMeters, state))
            }
        }
    }

    private fun setupCameraFlatModeSupported() {
        KeyManager.getInstance()?.apply {
            val keyCameraFlatModeSupported = KeyTools.createKey(CameraKey.KeyCameraFlatModeSupported, getComponentIndexType())
            // A cached read followed by a listener, with a missing or null value treated as
            // unsupported.
            flatCameraModeSupported = KeyManager.getInstance().getValue(keyCameraFlatModeSupported) as? Boolean ?: false
            listen(keyCameraFlatModeSupported, this@CameraDroneDataApi) { _, newValue ->
                flatCameraModeSupported = newValue ?: false
            }
        }
    }

    /**
     * clear, not dispose, is used on this container, so it accepts new subscriptions after reset.
     */
    private val disposable = CompositeDisposable()

    /**
     * Clears Rx subscriptions and the capture group; KeyManager and payload listeners are removed
     * only by reset.
     */
    override fun dispose() {
        lastTakenMedia.clear()
        disposable.clear()
        lastReportedMemoryLeft = null
    }

    /**
     * Kept so processMediaFileListState can skip a state equal to the last one it handled.
     */
    private var lastMediaListState: MediaFileListState? = null
    /**
     * Set while a pull request is outstanding; requestNewMediaFilesPatchFromCamera returns early
     * while it is set.
     */
    private val isPullMediaFilesProcessing = AtomicBoolean(false)
    private val isMediaFilesReadyAtomic = AtomicBoolean(false)
    private val isPullMediaFileListFailed = AtomicBoolean(false)
    private val isFullMediaFilesListLoadedAtomic = AtomicBoolean(false)
    /**
     * Starts true, so SDK state reports cause no pull until processNewBatchRequest clears it for a
     * requested batch.
     */
    private val isMediaFileListBatchReceived = AtomicBoolean(true)
    /**
     * Count of merged metadata entries, used as the offset of the next pull.
     */
    private var totalLoadedMediaFiles = 0
    /**
     * IDLE or UPDATING starts a pull while the requested batch is still outstanding, and
     * UP_TO_DATE merges the SDK's current list. Null, repeated and other states are ignored.
     */
    private fun processMediaFileListState(mediaFileListState: MediaFileListState?) {
        if (mediaFileListState == null || mediaFileListState == lastMediaListState) return
        lastMediaListState = mediaFileListState
        when (mediaFileListState) {
            MediaFileListState.IDLE, MediaFileListState.UPDATING -> {
                if (!isMediaFileListBatchReceived.get()) {
                    requestNewMediaFilesPatchFromCamera()
                }
            }
            MediaFileListState.UP_TO_DATE -> {
                sendUpdatedMediaFilesBatch()
            }
            else -> Unit
        }
    }

    @Synchronized
    private fun requestNewMediaFilesPatchFromCamera() {
        // The lock plus these checks keep a second pull from starting while one is in flight or
        // after the whole list is loaded.
        if (isPullMediaFilesProcessing.get()) return
        if (isFullMediaFilesListLoadedAtomic.get()) {
            Logger.logInfo("Full media files list is loaded.")
            return
        }
        isPullMediaFilesProcessing.set(true)
        isMediaFilesReadyAtomic.set(false)
        // With NEW_FIRST ordering, the first request asks for 24 files from index 1; once 24 are
        // merged, the next asks for 264 from index 25.
        val countToRequest = if (totalLoadedMediaFiles == 0) INITIAL_BATCH_LIMIT else DEFAULT_BATCH_LIMIT
        val param =
            PullMediaFileListParam.Builder()
                .orderType(FileListRequestTimeOrderType.NEW_FIRST)
                .filter(MediaFileFilter.ALL)
                .mediaFileIndex(totalLoadedMediaFiles + 1)
                .count(countToRequest)
                .build()

        // The callback only reports success or failure. The files themselves are read from
        // mediaFileListData once the state listener reports UP_TO_DATE.
        MediaDataCenter.getInstance().mediaManager.pullMediaFileListFromCamera(
            param,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    handlePullMediaFilesListSuccess()
                }

                override fun onFailure(error: IDJIError) {
                    handlePullMediaFilesListFailure(error)
                }
            },
        )
    }

    internal fun handlePullMediaFilesListSuccess() {
        // A successful pull with an empty SDK list ends pagination.
        if (MediaDataCenter.getInstance().mediaManager.mediaFileListData.data.size == 0) {
            isFullMediaFilesListLoadedAtomic.set(true)
        }
        isPullMediaFileListFailed.set(false)
        isMediaFilesReadyAtomic.set(true)
        Logger.logInfo("Pull media from camera success")
    }

    /**
     * The failure flag makes the next UP_TO_DATE restart loading through
     * handleMediaFilesPullFailure.
     */
    internal fun handlePullMediaFilesListFailure(error: IDJIError) {
        isMediaFilesReadyAtomic.set(false)
        isPullMediaFileListFailed.set(true)
        Logger.logError("Pull media from camera error: ${error.description()}")
    }

    /**
     * A recorded failure restarts loading from scratch, and an already-merged batch is ignored.
     * Otherwise the batch is merged and marked received, and the next one is requested. The chain
     * repeats through getNewMediaFilesBatch until a merge adds nothing or the SDK returns an empty
     * list.
     */
    @Synchronized
    private fun sendUpdatedMediaFilesBatch() {
        when {
            isPullMediaFileListFailed.get() -> handleMediaFilesPullFailure()
            isMediaFileListBatchReceived.get() -> return
            else -> {
                processNewMediaFilesBatchData()
                resetBatchStateAfterLoadFinished()

                if (!isFullMediaFilesListLoadedAtomic.get()) {
                    getNewMediaFilesBatch()
                }
            }
        }
    }

    /**
     * Removes the deleted files by combined id from the published list. If the current value is
     * not NewMetadata, the result is an empty list. The count follows the list: 30 files minus 2
     * gives 28, so the next pull starts at index 29.
     */
    fun onMediaFilesDeleteListUpdate(filesToDelete: List<MediaFile>) {
        val oldFiles: List<MediaFileMetadata> = mediaFileMetadata.value.let {
            when (it) {
                is MetadataResult.NewMetadata -> it.metadata.filterNotNull()
                else -> return@let emptyList<MediaFileMetadata>()
            }
        }
        val filesToDeleteIds = filesToDelete.map { it.createCombinedId() }.toSet()
        val updatedMediaFilesList = oldFiles.filter { file -> file.id !in filesToDeleteIds }
        totalLoadedMediaFiles = updatedMediaFilesList.size
        mediaFileMetadata.onNext(MetadataResult.NewMetadata(updatedMediaFilesList))
    }

    private fun processNewMediaFilesBatchData() {
        val mediaFileListData = MediaDataCenter.getInstance().mediaManager.mediaFileListData
        // Files whose downloadable type is Unknown are left out of the metadata, but the full SDK
        // list still goes to mediaFileStorage for preview lookups.
        val realMediaFiles = getMediaFilesFromMediaFileListData(mediaFileListData)
            .filter { it.downloadableFileType !is com.garderix.core.common.entities.mediagallery.MediaFileType.Unknown }
        mediaFileStorage.addNewMediaFiles(mediaFileListData.data)

        val oldFiles: List<MediaFileMetadata> = mediaFileMetadata.value.let {
            when (it) {
                is MetadataResult.NewMetadata -> it.metadata.filterNotNull()
                else -> emptyList()
            }
        }

        // New files come first, so distinctBy keeps the fresh copy of any id; the merged list is
        // sorted newest first.
        val updatedMediaFilesList = (realMediaFiles + oldFiles).distinctBy { it.id }.sortedByDescending { it.createTimestamp }

        // No growth means the whole list is loaded. With 24 loaded, a merge that yields 24 stops
        // paging without publishing, and one that yields 50 publishes and sets the count to 50.
        if (updatedMediaFilesList.size == totalLoadedMediaFiles) {
            isFullMediaFilesListLoadedAtomic.set(true)
            Logger.logInfo("Full media files list is loaded.")
        } else {
            totalLoadedMediaFiles = updatedMediaFilesList.size
            mediaFileMetadata.onNext(MetadataResult.NewMetadata(updatedMediaFilesList))
        }
    }

    private fun resetBatchStateAfterLoadFinished() {
        // Together with the processing flag, this makes further SDK state reports no-ops until
        // processNewBatchRequest clears both for the next batch.
        isMediaFileListBatchReceived.set(true)
        isPullMediaFilesProcessing.set(true)
        isMediaFilesReadyAtomic.set(true)
    }

    /**
     * Stops everything, publishes an empty list and starts a fresh initial load, which
     * re-registers the state listener and resets the counters.
     */
    private fun handleMediaFilesPullFailure() {
        stopMediaGalleryPullingAndStateListening()
        setEmptyMediaFilesList()
        getNewMediaFilesBatch(isInitialLoad = true)
    }

    /**
     * Shared by preview and thumbnail pulls. A null bitmap and an SDK failure both fail the
     * Single, naming the file index.
     */
    private fun getPreviewImageCompletionCallbackForFileWithIndex(
        index: String,
        emitter: SingleEmitter<Bitmap>,
    ): CommonCallbacks.CompletionCallbackWithParam<Bitmap> {
        return object : CommonCallbacks.CompletionCallbackWithParam<Bitmap> {
            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap != null) {
                    emitter.onSuccess(bitmap)
                } else {
                    emitter.onError(RuntimeException("No image for file with id $index"))
                }
            }

            override fun onFailure(error: IDJIError) {
                emitter.onError(RuntimeException("Failed to get image for file with id $index: ${error.description()}"))
            }
        }
    }

    /**
     * One metadata entry per SDK file, in the SDK's order.
     */
    private fun getMediaFilesFromMediaFileListData(mediaFileListData: MediaFileListData): List<MediaFileMetadata> =
        mediaFileListData.data.map { mediaFile ->
            getMetadataFromDjiMediaFile(mediaFile)
        }

    /**
     * UNKNOWN and unlisted types map to UNDEFINED, which the new-media listener discards.
     */
    private fun MediaFileType.fromDjiMediaType(): MediaType {
        return when (this) {
            MediaFileType.JPEG -> MediaType.JPG
            MediaFileType.DNG -> MediaType.DNG
            MediaFileType.MOV -> MediaType.MOV
            MediaFileType.MP4 -> MediaType.MP4
            MediaFileType.PANORAMA -> MediaType.Panorama
            MediaFileType.TIFF -> MediaType.TIF
            MediaFileType.SEQ -> MediaType.SEQ
            MediaFileType.TIFF_SEQ -> MediaType.TIF_SEQ
            MediaFileType.UNKNOWN -> MediaType.UNDEFINED
            else -> MediaType.UNDEFINED
        }
    }

    /**
     * Unlisted DCF types map to UNDEFINED; these records are still kept.
     */
    private fun DCFCameraType.fromDjiDcfCameraType(): MediaLensType {
        return when (this) {
            DCFCameraType.INFRARED -> MediaLensType.INFRARED
            DCFCameraType.ZOOM -> MediaLensType.ZOOM
            DCFCameraType.WIDE -> MediaLensType.WIDE
            DCFCameraType.SUPER_RESOLUTION -> MediaLensType.SUPER_RESOLUTION
            DCFCameraType.SCREEN -> MediaLensType.SCREEN
            DCFCameraType.VISIBLE -> MediaLensType.VISIBLE
            DCFCameraType.NDVI -> MediaLensType.NDVI
            DCFCameraType.RGB -> MediaLensType.RGB
            DCFCameraType.G -> MediaLensType.G
            DCFCameraType.R -> MediaLensType.R
            DCFCameraType.RE -> MediaLensType.RE
            DCFCameraType.NIR -> MediaLensType.NIR
            else -> MediaLensType.UNDEFINED
        }
    }

    /**
     * The first page is small so the gallery fills quickly, and later pages are larger.
     */
    private const val INITIAL_BATCH_LIMIT = 24
    private const val DEFAULT_BATCH_LIMIT = 264

    private const val PHOTO_TAKING_TIMEOUT = 3000L

    /**
     * The cached product type is round-tripped through its numeric value; with no cached type,
     * find receives 0.
     */
    private fun getAircraftProduct() =
        ProductType.find(
            (
                KeyManager.getInstance().getValue(
                    KeyTools.createKey(ProductKey.KeyProductType),
                ) as? ProductType
            )?.value() ?: 0,
        )

    /**
     * A synchronous cached read through the key rebuilt in init; null when nothing is cached or
     * the type does not match.
     */
    fun getCurrentCameraType(): CameraType? {
        return KeyManager.getInstance().getValue(cameraTypeKey) as? CameraType
    }

    /**
     * The main-interface widgets followed by the config-interface widgets from the last payload
     * report.
     */
    val payloadWidgetsList = StateFlowable<List<PayloadWidget>>()
    val takePhotoRequest = SharedFlowable<Unit>()
    /**
     * Posted by postMemoryState and observed by listenMemoryState to derive
     * isDroneSdCardConnected.
     */
    val memoryState = StateFlowable<MemoryState>()
    /**
     * One emission per new distinct record; the default photo-taken event source.
     */
    val mediaTaken = SharedFlowable<MediaRecord>()
    val fpvTouch = SharedFlowable<Point2d>()
    /**
     * The drop in free space, in MB, whenever it exceeds 2 for some storage type.
     */
    val storageLeftChangedMb = StateFlowable<Int>()
    /**
     * NotLoaded after loading stops, NewMetadata with the merged, newest-first list otherwise.
     */
    val mediaFileMetadata = StateFlowable<MetadataResult>()
    val rangeFinderData = StateFlowable<RangeFinderData>()
    val isRecording = StateFlowable<Boolean>()
    val superResolutionPhotoTaken = SharedFlowable<Unit>()
    val galleryModeState = StateFlowable<GalleryModeState>(GalleryModeState.Unknown)
    val cameraRecordingState = StateFlowable<CameraRecordingState>()
    val isShootingPanorama = StateFlowable<Boolean>()
    /**
     * Derived from memoryState; a false change empties the gallery after 200 ms.
     */
    val isDroneSdCardConnected = StateFlowable<Boolean>()

    /**
     * Receives raw SDK files for each batch and serves preview and thumbnail lookups;
     * mediaAccessorProvider exposes the same queueOrExecute entry point to callers.
     */
    private val mediaFileStorage = MediaFileStorage()
    val mediaAccessorProvider = mediaFileStorage::queueOrExecute

    /**
     * The current capture group, keyed by media type and lens type, rebuilt whenever a record from
     * a different folder arrives.
     */
    private val lastTakenMedia = HashMap<Pair<MediaType, MediaLensType>, MediaRecord>()

    /**
     * Set by init. Before the first init it is null, so the profile-based getters return null or
     * false.
     */
    private var profileTranslator: DroneProfileTranslator? = null
}
