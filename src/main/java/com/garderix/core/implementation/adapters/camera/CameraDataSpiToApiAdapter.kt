/*
 * Exposes camera state and media data to API callers by reading it from a CameraSpiDataHandler,
 * with one startup side effect through CameraActionSpi. Every property getter calls the handler on
 * each access, so values and FlowableWrapper streams come from the handler at that moment rather
 * than from a copy held here. Boolean, list and format accessors are synchronous reads, while
 * image loads return the handler's Single. On construction the init block clears payload media
 * metadata if a payload already reports as connected, and keeps that subscription in disposables.
 */
package com.garderix.core.implementation.adapters.camera

import android.graphics.Bitmap

import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.camera.PhotoFileFormat
import com.garderix.core.common.entities.camera.WhiteBalance
import com.garderix.core.common.entities.camera.WhiteBalanceManualSettings
import com.garderix.core.common.entities.camera.WhiteBalanceMode
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.entities.rangefinder.RangeFinderData
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

/**
 * The same dataHandler is given to RootDataSpiToApiAdapter and kept here for the getters;
 * cameraActionSpi is used only by the construction-time metadata reset.
 */
class CameraDataSpiToApiAdapter(
    private val dataHandler: CameraSpiDataHandler,
    private val cameraActionSpi: CameraActionSpi
) : RootDataSpiToApiAdapter(dataHandler), CameraDataApi {

    /**
     * Runs during construction, so the reset is tried once per adapter instance, and only if the
     * payload is connected at that instant; this class does not reset a payload that connects
     * later.
     */
    init {
        resetPayloadMetadataIfNeeded()
    }

    /**
     * A null from the handler is passed through unchanged and stays distinct from false.
     */
    override val isPayloadConnected: Boolean? get() {
        return dataHandler.isPayloadConnected()
    }

    /**
     * Stream properties return the handler's wrapper object itself; no scheduler or mapping is
     * added here.
     */
    override val cameraRecordingState: FlowableWrapper<CameraRecordingState> get() {
        return dataHandler.cameraRecordingState
    }

    override val isShootingPanorama: FlowableWrapper<Boolean> get() {
        return dataHandler.isShootingPanorama
    }

    override val makePhotoRequest: FlowableWrapper<Unit> get() {
        return dataHandler.makePhotoRequest
    }

    /**
     * A Boolean snapshot from a handler method, not a stream like the neighbouring recording
     * properties.
     */
    override val isShootingInterval: Boolean get() {
        return dataHandler.isShootingInterval()
    }

    override val isRecording: FlowableWrapper<Boolean> get() {
        return dataHandler.isRecording
    }

    override val isMediaFilesReady: Boolean get() {
        return dataHandler.isMediaFilesReady()
    }

    override val isFullMediaFilesListLoaded: Boolean get() {
        return dataHandler.isFullMediaFilesListLoaded()
    }

    override val memoryState: FlowableWrapper<MemoryState> get() {
        return dataHandler.memoryState
    }

    override val mediaTaken: FlowableWrapper<MediaRecord?> get() {
        return dataHandler.mediaTaken
    }

    /**
     * Fetched fresh on each read; entries may be null, as the element type allows.
     */
    override val lastTakenMedia: List<MediaRecord?> get() {
        return dataHandler.getLastTakenMedia()
    }

    /**
     * Backed by the handler's photoTakenEvent and typed as a plain Flowable, not a
     * FlowableWrapper.
     */
    override val mediaTakenEvent: Flowable<Unit> get() {
        return dataHandler.photoTakenEvent
    }

    override val galleryModeState: FlowableWrapper<GalleryModeState> get() {
        return dataHandler.galleryModeState
    }

    override val isSdCard: Boolean get() {
        return dataHandler.isSdCard()
    }

    override val isDewarpingSupported: Boolean get() {
        return dataHandler.isDewarpingSupported()
    }

    /**
     * Null passes through, separate from false; support is read by the separate non-null
     * isDewarpingSupported.
     */
    override val isDewarpingEnabled: Boolean? get() {
        return dataHandler.isDewarpingEnabled()
    }

    override val isWhiteBalanceSupported: Boolean get() {
        return dataHandler.isWhiteBalanceSupported()
    }

    /**
     * Each white balance read may be null and is returned as the handler gives it.
     */
    override val latestWhiteBalance: WhiteBalance? get() {
        return dataHandler.getLatestWhiteBalance()
    }

    override val latestWhiteBalanceModesRange: List<WhiteBalanceMode>? get() {
        return dataHandler.getLatestWhiteBalanceModesRange()
    }

    override val whiteBalanceManualSettings: WhiteBalanceManualSettings? get() {
        return dataHandler.getWhiteBalanceManualSettings()
    }

    override val isPhotoFileFormatsSupported: Boolean get() {
        return dataHandler.isPhotoFileFormatsSupported()
    }

    /**
     * Non-null, unlike the white balance values; the format and its range come from two separate
     * handler calls, so they are read independently.
     */
    override val latestPhotoFileFormat: PhotoFileFormat get() {
        return dataHandler.getLatestPhotoFileFormat()
    }

    override val latestPhotoFileFormatsRange: List<PhotoFileFormat> get() {
        return dataHandler.getLatestPhotoFileFormatsRange()
    }

    override val isCameraLensTypesSupported: Boolean get() {
        return dataHandler.isCameraLensTypesSupported()
    }

    override val latestCameraLensTypeRange: List<MissionCameraLensType> get() {
        return dataHandler.getLatestCameraLensTypeRange()
    }

    /**
     * The interval value and its range are nullable and read by separate calls, so a caller can
     * get one while the other is null.
     */
    override val latestIntervalSettings: Double? get() {
        return dataHandler.getLatestIntervalSettings()
    }

    override val latestCameraLensType: MissionCameraLensType? get() {
        return dataHandler.getLatestCameraLensType()
    }

    override val latestIntervalModeRange: List<Double>? get() {
        return dataHandler.getLatestIntervalModeRange()
    }

    override val latestCameraCaptureSettings: CameraCaptureSettings? get() {
        return dataHandler.getLatestCameraCaptureSettings()
    }

    override val isNewFolderCreationSupported: Boolean get() {
        return dataHandler.isNewFolderCreationSupported()
    }

    override val isDeletingImagesSupported: Boolean get() {
        return dataHandler.isDeletingImagesSupported()
    }

    override val mediaFileMetadata: FlowableWrapper<MetadataResult?> get() {
        return dataHandler.mediaFileMetadata
    }

    override val rangeFinderData: FlowableWrapper<RangeFinderData?> get() {
        return dataHandler.rangeFinderData
    }

    /**
     * Both image loads return the handler's Single with no scheduler added here.
     */
    override fun getThumbnailForMediaFileWithId(id: String): Single<Bitmap> {
        return dataHandler.getThumbnailForMediaFileWithId(id)
    }

    override fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap> {
        return dataHandler.getPreviewImageForMediaFileWithId(id)
    }

    /**
     * Returns nothing, so this call gives the caller no signal of when or whether a batch arrives.
     */
    override fun getNewMediaFilesBatch() {
        dataHandler.getNewMediaFilesBatch()
    }

    /**
     * stepIndex is forwarded as is; no bounds check is done in this adapter.
     */
    override fun getGuidanceStepPhotosCount(stepIndex: Int): Int {
        return dataHandler.getGuidanceStepPhotosCount(stepIndex)
    }

    /**
     * The comparison with true makes both false and null skip the reset, since isPayloadConnected
     * returns a nullable Boolean.
     */
    private fun resetPayloadMetadataIfNeeded() {
        if (dataHandler.isPayloadConnected() == true) { // clear any payload metadata left on a connected payload
            // Subscribed directly on cameraActionSpi, without the io scheduler the action adapter
            // adds; the Disposable goes into disposables, and both outcomes are only logged, so a
            // failed reset does not stop construction.
            disposables.add(
                cameraActionSpi.setPayloadMediaMetadata("")
                    .subscribe(
                        { Logger.logInfo("CAMERA CONNECTED Successfully reset payload image metadata") },
                        { error -> Logger.logError("Error on resetting payload image metadata") }
                    )
            )
        }
    }
}
