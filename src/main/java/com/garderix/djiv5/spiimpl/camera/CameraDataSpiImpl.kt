/*
 * Provides the camera data SPI as a read-only view over an injected CameraDroneDataApi. Streams
 * are returned as the API exposes them, either SubjectWrapper or Flowable, without extra wrapping,
 * and synchronous getters return the API's answers directly. Two getters replace a null from the
 * API with a default: photo file format becomes JPG and lens type becomes WIDE.
 * getNewMediaFilesBatch triggers work instead of reading state, and isDeletingImagesSupported
 * answers true without asking the API.
 */
package com.garderix.djiv5.spiimpl.camera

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
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

class CameraDataSpiImpl constructor(
    private val cameraDroneDataApi: CameraDroneDataApi,
) : CameraDataSpi {
    /**
     * Nullable result passed through, so callers must handle an unknown payload state apart from
     * false.
     */
    override fun isPayloadConnected(): Boolean? {
        return cameraDroneDataApi.isPayloadConnected()
    }

    /**
     * Returns the stream of taken media, while getLastMediaTaken below returns a list from
     * getLastTakenMedia.
     */
    override fun getMediaTaken(): SubjectWrapper<MediaRecord> {
        return cameraDroneDataApi.mediaTaken
    }

    override fun getLastMediaTaken(): List<MediaRecord> {
        return cameraDroneDataApi.getLastTakenMedia()
    }

    override fun getCameraRecordingState(): SubjectWrapper<CameraRecordingState> {
        return cameraDroneDataApi.cameraRecordingState
    }

    override fun getFpvTouch(): SubjectWrapper<Point2d> {
        return cameraDroneDataApi.fpvTouch
    }

    /**
     * Exposes the API's takePhotoRequest under another name; each Unit item signals a request and
     * carries no data.
     */
    override fun getMakePhotoRequest(): SubjectWrapper<Unit> {
        return cameraDroneDataApi.takePhotoRequest
    }

    /**
     * Panorama state is a stream, while isShootingInterval below is a one-off Boolean query.
     */
    override fun isShootingPanorama(): SubjectWrapper<Boolean> {
        return cameraDroneDataApi.isShootingPanorama
    }

    override fun isShootingInterval(): Boolean {
        return cameraDroneDataApi.isShootingInterval()
    }

    override fun isRecording(): SubjectWrapper<Boolean> {
        return cameraDroneDataApi.isRecording
    }

    override fun getMemoryState(): SubjectWrapper<MemoryState> {
        return cameraDroneDataApi.memoryState
    }

    override fun isSdCard(): Boolean {
        return cameraDroneDataApi.isSdCard()
    }

    /**
     * Comes from getPhotoTakenEventFlow as a Flowable, unlike the SubjectWrapper streams around
     * it.
     */
    override fun getPhotoTakenEvent(): Flowable<Unit> {
        return cameraDroneDataApi.getPhotoTakenEventFlow()
    }

    override fun getGalleryModeState(): SubjectWrapper<GalleryModeState> {
        return cameraDroneDataApi.galleryModeState
    }

    override fun getSuperResolutionPhotoTaken(): SubjectWrapper<Unit> {
        return cameraDroneDataApi.superResolutionPhotoTaken
    }

    /**
     * Width and height are separate calls, so a caller reading both gets two independent answers.
     */
    override fun getVideoFeedWidth(): Int {
        return cameraDroneDataApi.getVideoFeedWidth()
    }

    override fun getVideoFeedHeight(): Int {
        return cameraDroneDataApi.getVideoFeedHeight()
    }

    override fun isMediaFilesReady(): Boolean {
        return cameraDroneDataApi.isMediaFilesReady()
    }

    override fun isFullMediaFilesListLoaded(): Boolean {
        return cameraDroneDataApi.isFullMediaFilesListLoaded()
    }

    override fun isDewarpingSupported(): Boolean {
        return cameraDroneDataApi.isDewarpingSupported()
    }

    /**
     * Nullable result passed through unchanged, unlike isDewarpingSupported above, which is never
     * null.
     */
    override fun isDewarpingEnabled(): Boolean? {
        return cameraDroneDataApi.isDewarpingEnabled()
    }

    override fun isWhiteBalanceSupported(): Boolean {
        return cameraDroneDataApi.isWhiteBalanceSupported()
    }

    override fun getLatestWhiteBalance(): WhiteBalance? {
        return cameraDroneDataApi.getLatestWhiteBalance()
    }

    /**
     * Backed by getLatestWhiteBalanceModes; the Range suffix exists only in this SPI's name.
     */
    override fun getLatestWhiteBalanceModesRange(): List<WhiteBalanceMode> {
        return cameraDroneDataApi.getLatestWhiteBalanceModes()
    }

    override fun getWhiteBalanceManualSettings(): WhiteBalanceManualSettings {
        return cameraDroneDataApi.getWhiteBalanceManualSettings()
    }

    override fun isPhotoFileFormatsSupported(): Boolean {
        return cameraDroneDataApi.isPhotoFileFormatsSupported()
    }

    /**
     * When the API returns null, JPG is returned, so callers cannot tell a reported JPG from no
     * reported format.
     */
    override fun getLatestPhotoFileFormat(): PhotoFileFormat {
        return cameraDroneDataApi.getLatestPhotoFileFormat() ?: PhotoFileFormat.JPG
    }

    override fun getLatestPhotoFileFormatsRange(): List<PhotoFileFormat> {
        return cameraDroneDataApi.getLatestPhotoFileFormatsRange()
    }

    override fun isCameraLensTypesSupported(): Boolean {
        return cameraDroneDataApi.isCameraLensTypesSupported()
    }

    override fun getLatestCameraLensTypeRange(): List<MissionCameraLensType> {
        return cameraDroneDataApi.getLatestCameraLensTypeRange()
    }

    /**
     * Nullable settings passed through unchanged, unlike the lens type below, which is never null.
     */
    override fun getLatestCameraCaptureSettings(): CameraCaptureSettings? {
        return cameraDroneDataApi.getLatestCameraCaptureSettings()
    }

    /**
     * When the API returns null, WIDE is returned, so a missing lens type reads as WIDE.
     */
    override fun getLatestCameraLensType(): MissionCameraLensType {
        return cameraDroneDataApi.getLatestCameraLensType() ?: MissionCameraLensType.WIDE
    }

    override fun isCapturingFromActiveLens(): Boolean {
        return cameraDroneDataApi.isCapturingFromActiveLens()
    }

    /**
     * Nullable interval passed through; the list from getLatestIntervalModeRange below is not used
     * to check it.
     */
    override fun getLatestIntervalSettings(): Double? {
        return cameraDroneDataApi.getLatestIntervalSettings()
    }

    override fun getLatestIntervalModeRange(): List<Double> {
        return cameraDroneDataApi.getLatestIntervalModeRange()
    }

    override fun isNewFolderCreationSupported(): Boolean {
        return cameraDroneDataApi.isNewFolderCreationSupported()
    }

    override fun getCurrentZoomLevel(): Single<Double> {
        return cameraDroneDataApi.getCurrentZoomLevel()
    }

    override fun getRangeFinderData(): SubjectWrapper<RangeFinderData> {
        return cameraDroneDataApi.rangeFinderData
    }

    override fun getMediaFileMetadataFlow(): SubjectWrapper<MetadataResult> {
        return cameraDroneDataApi.mediaFileMetadata
    }

    /**
     * The id string is passed unchanged as the API's index argument; the preview method below does
     * the same with the large preview.
     */
    override fun getThumbnailForMediaFileWithId(id: String): Single<Bitmap> {
        return cameraDroneDataApi.getThumbnailForMediaFileWithIndex(id)
    }

    override fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap> {
        return cameraDroneDataApi.getLargePreviewForMediaFileWithIndex(id)
    }

    /**
     * Returns nothing, so this SPI gives no result or completion signal tied to this call.
     */
    override fun getNewMediaFilesBatch() {
        cameraDroneDataApi.getNewMediaFilesBatch()
    }

    /**
     * Fixed true, answered without consulting the drone API.
     */
    override fun isDeletingImagesSupported(): Boolean = true

}
