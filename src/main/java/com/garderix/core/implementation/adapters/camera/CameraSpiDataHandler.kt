/*
 * Presents the camera's data streams and current values to callers, mostly by passing each call
 * straight through to a CameraDataSpi, and forwards orbit and image-naming calls to a
 * WaypointActionManager. The recording-state and memory-state streams are filtered through change
 * predicates and then registered with the base handler through addSubjectWrapper. The panorama
 * flag is the only value computed here. A subscription started during construction merges the
 * SPI's panorama flag with the virtual stick manager's flag and pushes the result into a state
 * holder. Thumbnail and preview loads are subscribed on the IO scheduler.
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
import com.garderix.core.common.utils.cameraRecordingStateChanged
import com.garderix.core.common.utils.memoryStateChanged
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VirtualStickManager
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.WaypointActionManager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

class CameraSpiDataHandler(
    private val spi: CameraDataSpi,
    private val virtualStickManager: VirtualStickManager,
    private val waypointActionManager: WaypointActionManager,
) : RootSpiDataHandler() {

    /**
     * This must stay above the init block. Kotlin runs property initializers and init blocks in
     * declaration order, so the subscription started in init needs this holder to exist already.
     * It starts at false, and readers see false until both panorama sources have emitted at least
     * once.
     */
    private val isShootingPanoramaSubject: StateFlowable<Boolean> = StateFlowable(false)

    init {
        startListeningToIsShootingPanorama()
    }

    /**
     * Only values accepted by cameraRecordingStateChanged get through. The filtered wrapper is
     * then handed to addSubjectWrapper on the base handler.
     */
    val cameraRecordingState: FlowableWrapper<CameraRecordingState> = spi.getCameraRecordingState()
        .copy()
        .filter(::cameraRecordingStateChanged)
        .also(::addSubjectWrapper)
    /**
     * This is the same object as the private holder, typed as a read-only wrapper so callers get
     * the combined flag without being able to push values into it.
     */
    val isShootingPanorama: FlowableWrapper<Boolean> = isShootingPanoramaSubject
    val makePhotoRequest: FlowableWrapper<Unit> = spi.getMakePhotoRequest()
    val isRecording: FlowableWrapper<Boolean> = spi.isRecording()
    val superResolutionPhotoTaken: FlowableWrapper<Unit> = spi.getSuperResolutionPhotoTaken()
    val fpvTouch: FlowableWrapper<Point2d> = spi.getFpvTouch()
    /**
     * This works the same way as cameraRecordingState: memoryStateChanged filters the values, and
     * the result is registered with addSubjectWrapper.
     */
    val memoryState: FlowableWrapper<MemoryState> = spi.getMemoryState()
        .copy()
        .filter(::memoryStateChanged)
        .also(::addSubjectWrapper)
    val mediaTaken: FlowableWrapper<MediaRecord> = spi.getMediaTaken()
    /**
     * This is exposed as a plain Flowable, unlike the neighbouring streams, which are
     * FlowableWrappers.
     */
    val photoTakenEvent: Flowable<Unit> = spi.getPhotoTakenEvent()
    val galleryModeState: FlowableWrapper<GalleryModeState> = spi.getGalleryModeState()
    val mediaFileMetadata: FlowableWrapper<MetadataResult> = spi.getMediaFileMetadataFlow()
    val rangeFinderData: FlowableWrapper<RangeFinderData> = spi.getRangeFinderData()

    fun isPayloadConnected(): Boolean? = spi.isPayloadConnected()

    fun isShootingInterval(): Boolean = spi.isShootingInterval()

    fun isSdCard(): Boolean = spi.isSdCard()

    fun getLastTakenMedia(): List<MediaRecord> = spi.getLastMediaTaken()

    fun getVideoFeedWidth(): Int = spi.getVideoFeedWidth()

    fun getVideoFeedHeight(): Int = spi.getVideoFeedHeight()

    fun isMediaFilesReady(): Boolean = spi.isMediaFilesReady()

    fun isFullMediaFilesListLoaded(): Boolean = spi.isFullMediaFilesListLoaded()

    fun isDewarpingSupported(): Boolean = spi.isDewarpingSupported()

    fun isDewarpingEnabled(): Boolean? = spi.isDewarpingEnabled()

    fun isWhiteBalanceSupported(): Boolean = spi.isWhiteBalanceSupported()

    fun getLatestWhiteBalance(): WhiteBalance? = spi.getLatestWhiteBalance()

    fun getLatestWhiteBalanceModesRange(): List<WhiteBalanceMode>? = spi.getLatestWhiteBalanceModesRange()

    fun getWhiteBalanceManualSettings(): WhiteBalanceManualSettings? = spi.getWhiteBalanceManualSettings()

    fun isPhotoFileFormatsSupported(): Boolean = spi.isPhotoFileFormatsSupported()

    fun getLatestPhotoFileFormat(): PhotoFileFormat = spi.getLatestPhotoFileFormat()

    fun getLatestPhotoFileFormatsRange(): List<PhotoFileFormat> = spi.getLatestPhotoFileFormatsRange()

    fun isCameraLensTypesSupported(): Boolean = spi.isCameraLensTypesSupported()

    fun getLatestCameraLensTypeRange(): List<MissionCameraLensType> = spi.getLatestCameraLensTypeRange()

    fun getLatestCameraCaptureSettings(): CameraCaptureSettings? = spi.getLatestCameraCaptureSettings()

    fun getLatestCameraLensType(): MissionCameraLensType = spi.getLatestCameraLensType()

    fun getLatestIntervalModeRange(): List<Double>? = spi.getLatestIntervalModeRange()

    fun getLatestIntervalSettings(): Double? = spi.getLatestIntervalSettings()

    fun isNewFolderCreationSupported(): Boolean = spi.isNewFolderCreationSupported()

    fun isDeletingImagesSupported(): Boolean = spi.isDeletingImagesSupported()

    fun getCurrentZoomLevel(): Single<Double> = spi.getCurrentZoomLevel()

    /**
     * subscribeOn moves the subscription to the SPI's Single onto the IO pool, so a caller
     * subscribing from another thread does not run the load itself. The caller still chooses where
     * to observe the Bitmap.
     */
    fun getThumbnailForMediaFileWithId(id: String): Single<Bitmap> {
        return spi.getThumbnailForMediaFileWithId(id).subscribeOn(Schedulers.io())
    }

    /**
     * This uses the same IO-scheduler arrangement as the thumbnail load, applied to the preview
     * request for the given id.
     */
    fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap> {
        return spi.getPreviewImageForMediaFileWithId(id).subscribeOn(Schedulers.io())
    }

    fun getNewMediaFilesBatch() {
        spi.getNewMediaFilesBatch()
    }

    /**
     * Unlike the members above, this and the next three delegate to waypointActionManager rather
     * than to the camera SPI.
     */
    fun getGuidanceStepPhotosCount(stepIndex: Int) = waypointActionManager.getGuidanceStepPhotosCount(stepIndex)

    fun getCurrentImageNameSuffix(): String? = waypointActionManager.currentImageNameSuffix

    fun setOrbitIndex(index: Int, isFirstOrbit: Boolean) = waypointActionManager.setOrbitIndex(index, isFirstOrbit)

    fun setOrbitInspectionStepName(name: String?) = waypointActionManager.setOrbitInspectionStepName(name)

    /**
     * combineLatest emits nothing until both sources have produced a value. After that, every
     * emission from either source produces their OR. For example, SPI false and virtual stick true
     * gives true, and a later virtual stick false gives false. Any error ends the stream through
     * the empty handler, and the subject then keeps its last value. The disposable is added to the
     * inherited disposables collection.
     */
    private fun startListeningToIsShootingPanorama() {
        disposables.add(
            Flowable.combineLatest(
                spi.isShootingPanorama().flowable,
                virtualStickManager.isShootingPanoramaFlow().flowable,
                BiFunction { isShootingPanoramaSpi: Boolean, isShootingPanoramaVirtualStick: Boolean ->
                    isShootingPanoramaSpi || isShootingPanoramaVirtualStick
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // errors are ignored
                .subscribe({ isShootingPanoramaSubject.onNext(it) }) {}
        )
    }

    companion object {
        const val MIN_STORAGE_DIFF_MB = 0.5
    }
}
