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
 * Read-side view of camera state. Every getter forwards to dataHandler and returns its value or
 * stream unchanged. cameraActionSpi is used only for the one-time metadata reset at construction.
 */
class CameraDataSpiToApiAdapter(
    private val dataHandler: CameraSpiDataHandler,
    private val cameraActionSpi: CameraActionSpi
) : RootDataSpiToApiAdapter(dataHandler), CameraDataApi {

    /**
     * Runs once per adapter instance during construction. A payload that connects after this point
     * is not reset here.
     */
    init {
        resetPayloadMetadataIfNeeded()
    }

    /**
     * Nullable result, so null is a separate state from false. The constructor reset treats null
     * like false.
     */
    override fun isPayloadConnected(): Boolean? {
        return dataHandler.isPayloadConnected()
    }

    override fun getCameraRecordingState(): FlowableWrapper<CameraRecordingState> {
        return dataHandler.cameraRecordingState
    }

    override fun isShootingPanorama(): FlowableWrapper<Boolean> {
        return dataHandler.isShootingPanorama
    }

    override fun getMakePhotoRequest(): FlowableWrapper<Unit> {
        return dataHandler.makePhotoRequest
    }

    override fun isShootingInterval(): Boolean {
        return dataHandler.isShootingInterval
    }

    override fun isRecording(): FlowableWrapper<Boolean> {
        return dataHandler.isRecording
    }

    override fun isMediaFilesReady(): Boolean {
        return dataHandler.isMediaFilesReady
    }

    override fun isFullMediaFilesListLoaded(): Boolean {
        return dataHandler.isFullMediaFilesListLoaded
    }

    override fun getMemoryState(): FlowableWrapper<MemoryState> {
        return dataHandler.memoryState
    }

    override fun getMediaTaken(): FlowableWrapper<MediaRecord?> {
        return dataHandler.mediaTaken
    }

    /**
     * Elements of the returned list may be null.
     */
    override fun getLastTakenMedia(): List<MediaRecord?> {
        return dataHandler.lastTakenMedia
    }

    /**
     * API name getMediaTakenEvent maps onto dataHandler.photoTakenEvent. It is a plain Flowable,
     * not a FlowableWrapper.
     */
    override fun getMediaTakenEvent(): Flowable<Unit> {
        return dataHandler.photoTakenEvent
    }

    override fun getGalleryModeState(): FlowableWrapper<GalleryModeState> {
        return dataHandler.galleryModeState
    }

    override fun isSdCard(): Boolean {
        return dataHandler.isSdCard
    }

    override fun isDewarpingSupported(): Boolean {
        return dataHandler.isDewarpingSupported
    }

    override fun isDewarpingEnabled(): Boolean? {
        return dataHandler.isDewarpingEnabled
    }

    override fun isWhiteBalanceSupported(): Boolean {
        return dataHandler.isWhiteBalanceSupported
    }

    override fun getLatestWhiteBalance(): WhiteBalance {
        return dataHandler.latestWhiteBalance
    }

    override fun getLatestWhiteBalanceModesRange(): List<WhiteBalanceMode> {
        return dataHandler.latestWhiteBalanceModesRange
    }

    override fun getWhiteBalanceManualSettings(): WhiteBalanceManualSettings? {
        return dataHandler.whiteBalanceManualSettings
    }

    override fun isPhotoFileFormatsSupported(): Boolean {
        return dataHandler.isPhotoFileFormatsSupported
    }

    override fun getLatestPhotoFileFormat(): PhotoFileFormat {
        return dataHandler.latestPhotoFileFormat
    }

    override fun getLatestPhotoFileFormatsRange(): List<PhotoFileFormat> {
        return dataHandler.latestPhotoFileFormatsRange
    }

    override fun isCameraLensTypesSupported(): Boolean {
        return dataHandler.isCameraLensTypesSupported
    }

    override fun getLatestCameraLensTypeRange(): List<MissionCameraLensType> {
        return dataHandler.latestCameraLensTypeRange
    }

    /**
     * Null when the handler holds no interval value.
     */
    override fun getLatestIntervalSettings(): Double? {
        return dataHandler.latestIntervalSettings
    }

    override fun getLatestCameraLensType(): MissionCameraLensType? {
        return dataHandler.latestCameraLensType
    }

    override fun getLatestIntervalModeRange(): List<Double>? {
        return dataHandler.latestIntervalModeRange
    }

    override fun getLatestCameraCaptureSettings(): CameraCaptureSettings {
        return dataHandler.latestCameraCaptureSettings
    }

    override fun isNewFolderCreationSupported(): Boolean {
        return dataHandler.isNewFolderCreationSupported
    }

    override fun isDeletingImagesSupported(): Boolean {
        return dataHandler.isDeletingImagesSupported
    }

    override fun getMediaFileMetadata(): FlowableWrapper<MetadataResult?> {
        return dataHandler.mediaFileMetadata
    }

    override fun getRangeFinderData(): FlowableWrapper<RangeFinderData?> {
        return dataHandler.rangeFinderData
    }

    override fun getThumbnailForMediaFileWithId(id: String): Single<Bitmap?> {
        return dataHandler.getThumbnailForMediaFileWithId(id)
    }

    override fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap?> {
        return dataHandler.getPreviewImageForMediaFileWithId(id)
    }

    /**
     * Returns nothing. Any loaded files are exposed only through the handler's other state.
     */
    override fun getNewMediaFilesBatch() {
        dataHandler.getNewMediaFilesBatch()
    }

    override fun getGuidanceStepPhotosCount(stepIndex: Int): Int {
        return dataHandler.getGuidanceStepPhotosCount(stepIndex)
    }

    /**
     * Calls cameraActionSpi directly, not through CameraActionSpiToApiAdapter. So no
     * Schedulers.io() is applied, and subscription happens on the constructing thread.
     */
    private fun resetPayloadMetadataIfNeeded() {
        // The explicit == true is needed because isPayloadConnected() is nullable. Both null and
        // false skip the reset.
        if (dataHandler.isPayloadConnected() == true) { // clear any payload metadata left on a connected payload
            // The subscription is kept in the inherited disposables instead of being dropped. A
            // failure is only logged, never rethrown, so construction cannot fail because of it.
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
