package com.garderix.core.endpoints.api.drone.camera.data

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
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

/**
 * Properties typed latest or is hold a snapshot at access time; FlowableWrapper properties push
 * changes.
 */
interface CameraDataApi {
    val latestPhotoFileFormat: PhotoFileFormat
    /**
     * Check isPhotoFileFormatsSupported before relying on this list.
     */
    val latestPhotoFileFormatsRange: List<PhotoFileFormat>
    val isPhotoFileFormatsSupported: Boolean
    /**
     * Nullable, so no lens type may be known even when the range list is not empty.
     */
    val latestCameraLensType: MissionCameraLensType?
    val latestCameraLensTypeRange: List<MissionCameraLensType>
    val isCameraLensTypesSupported: Boolean
    /**
     * Nullable Double, matched by the Double values in latestIntervalModeRange.
     */
    val latestIntervalSettings: Double?
    val latestIntervalModeRange: List<Double>?
    val isShootingInterval: Boolean
    val latestWhiteBalanceModesRange: List<WhiteBalanceMode>?
    val isWhiteBalanceSupported: Boolean
    val latestWhiteBalance: WhiteBalance?
    val whiteBalanceManualSettings: WhiteBalanceManualSettings?
    val isDewarpingEnabled: Boolean?
    val isSdCard: Boolean
    val isNewFolderCreationSupported: Boolean
    /**
     * Returns nothing, so callers cannot learn from the call itself when the batch has loaded.
     */
    fun getNewMediaFilesBatch()
    val isDeletingImagesSupported: Boolean
    val isDewarpingSupported: Boolean
    /**
     * Three states: true, false, or null, which must not be read as false.
     */
    val isPayloadConnected: Boolean?
    val isMediaFilesReady: Boolean
    val isFullMediaFilesListLoaded: Boolean
    val isShootingPanorama: FlowableWrapper<Boolean?>
    val isRecording: FlowableWrapper<Boolean?>
    val cameraRecordingState: FlowableWrapper<CameraRecordingState?>
    /**
     * Indexed by guidance step; the valid range of stepIndex is not given here.
     */
    fun getGuidanceStepPhotosCount(stepIndex: Int): Int
    val mediaTaken: FlowableWrapper<MediaRecord?>
    /**
     * Both the list and its entries may be null; check each.
     */
    val lastTakenMedia: List<MediaRecord?>?
    val mediaTakenEvent: Flowable<Unit>

    /**
     * Flowable that emits state of camera MediaGallery
     */
    val galleryModeState: FlowableWrapper<GalleryModeState?>

    /**
     * Get Flowable that represents state of camera external memory. Values can be NoMemory, MemoryIsFormatting, FormattingDone, Valid with StorageType value.
     *
     * @return Flowable that represents current memory state or exception
     */
    val memoryState: FlowableWrapper<MemoryState?>

    /**
     * Execute thumbnail downloading for the media file with the given id.
     * Executed on camera thread.
     *
     * @return Single with the thumbnail bitmap or with the exception
     */
    fun getThumbnailForMediaFileWithId(id: String): Single<Bitmap>?

    fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap>?

    /**
     * Get metadata of media files.
     *
     * @return Flowable that emits media file metadata results
     */
    val mediaFileMetadata: FlowableWrapper<MetadataResult?>?

    /**
     * Get Flowable that emits on each request to make a photo.
     *
     * @return Flowable of make photo requests
     */
    val makePhotoRequest: FlowableWrapper<Unit?>?

    /**
     * Get current aircraft range finder info
     */
    val rangeFinderData: FlowableWrapper<RangeFinderData?>?

    /**
     * Get capture settings, which reflect current camera state.
     */
    val latestCameraCaptureSettings: CameraCaptureSettings?
}
