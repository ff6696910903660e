package com.garderix.core.endpoints.spi.drone.camera.data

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
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

/**
 * Camera state. SubjectWrapper members can be subscribed to, while plain properties give only the
 * latest known value.
 */
interface CameraDataSpi {
    val videoFeedWidth: Int
    val videoFeedHeight: Int
    val makePhotoRequest: SubjectWrapper<Unit>
    val superResolutionPhotoTaken: SubjectWrapper<Unit>
    val photoTakenEvent: Flowable<Unit>
    val mediaTaken: SubjectWrapper<MediaRecord>
    val isCapturingFromActiveLens: Boolean
    val isCameraLensTypesSupported: Boolean
    /**
     * The bitmap type is nullable, so callers must handle a missing preview.
     */
    fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap?>
    val isPhotoFileFormatsSupported: Boolean
    /**
     * The nullable latest values have to be handled as absent, not as a default setting.
     */
    val latestIntervalSettings: Double?
    val latestCameraCaptureSettings: CameraCaptureSettings?
    val isShootingInterval: Boolean
    val rangeFinderData: SubjectWrapper<RangeFinderData>
    /**
     * Null is a separate case from false here.
     */
    val isPayloadConnected: Boolean?
    val isDewarpingEnabled: Boolean?
    val currentZoomLevel: Single<Double>
    val isNewFolderCreationSupported: Boolean
    val isDewarpingSupported: Boolean
    val isDeletingImagesSupported: Boolean
    val isWhiteBalanceSupported: Boolean
    val latestWhiteBalance: WhiteBalance?
    val latestWhiteBalanceModesRange: List<WhiteBalanceMode>?
    val whiteBalanceManualSettings: WhiteBalanceManualSettings?
    fun getNewMediaFilesBatch()
    /**
     * This is a plain list snapshot. Subscribe to mediaTaken to see each record as it arrives.
     */
    val lastMediaTaken: List<MediaRecord>
    val memoryState: SubjectWrapper<MemoryState>
    val isMediaFilesReady: Boolean
    val isFullMediaFilesListLoaded: Boolean
    val mediaFileMetadataFlow: SubjectWrapper<MetadataResult>
    val galleryModeState: SubjectWrapper<GalleryModeState>
    fun getThumbnailForMediaFileWithId(key: String): Single<Bitmap?>
    val cameraRecordingState: SubjectWrapper<CameraRecordingState>
    val latestPhotoFileFormat: PhotoFileFormat
    val latestPhotoFileFormatsRange: List<PhotoFileFormat>
    val isSdCard: Boolean
    val latestIntervalModeRange: List<Double>?
    val latestCameraLensType: MissionCameraLensType
    val latestCameraLensTypeRange: List<MissionCameraLensType>
    val isRecording: SubjectWrapper<Boolean>
    val isShootingPanorama: SubjectWrapper<Boolean>
    val fpvTouch: SubjectWrapper<Point2d>
}
