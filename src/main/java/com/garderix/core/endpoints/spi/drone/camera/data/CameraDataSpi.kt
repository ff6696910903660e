/*
 * Declares the read side of a drone camera: feed size, capture, interval and white balance
 * settings, storage and media file state, zoom, range finder data and capability checks. Values
 * come in three forms. Plain getters return the latest value, and several of these are nullable.
 * SubjectWrapper members cover events and changing state. Single calls load images or the zoom
 * level on demand. The media members offer both a per-record MediaRecord wrapper and a list, so
 * callers choose between following new records and reading the last batch.
 */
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

interface CameraDataSpi {
    fun getVideoFeedWidth(): Int
    fun getVideoFeedHeight(): Int
    /**
     * The request and taken events carry Unit, so subscribers learn only that an event happened,
     * not which photo it concerns.
     */
    fun getMakePhotoRequest(): SubjectWrapper<Unit>
    fun getSuperResolutionPhotoTaken(): SubjectWrapper<Unit>
    fun getPhotoTakenEvent(): Flowable<Unit>
    /**
     * Provides each new MediaRecord through a wrapper, while getLastMediaTaken returns a list of
     * records instead.
     */
    fun getMediaTaken(): SubjectWrapper<MediaRecord>
    fun isCapturingFromActiveLens(): Boolean
    fun isCameraLensTypesSupported(): Boolean
    /**
     * Both this method and getThumbnailForMediaFileWithId return a Single<Bitmap> for one file;
     * one looks the file up by id and the other by key.
     */
    fun getPreviewImageForMediaFileWithId(id: String): Single<Bitmap>
    fun isPhotoFileFormatsSupported(): Boolean
    fun getLatestIntervalSettings(): Double?
    fun getLatestCameraCaptureSettings(): CameraCaptureSettings?
    fun isShootingInterval(): Boolean
    fun getRangeFinderData(): SubjectWrapper<RangeFinderData>
    /**
     * This method and isDewarpingEnabled return a nullable Boolean, so callers must handle null as
     * well as true and false.
     */
    fun isPayloadConnected(): Boolean?
    fun isDewarpingEnabled(): Boolean?
    fun getCurrentZoomLevel(): Single<Double>
    fun isNewFolderCreationSupported(): Boolean
    fun isDewarpingSupported(): Boolean
    fun isDeletingImagesSupported(): Boolean
    fun isWhiteBalanceSupported(): Boolean
    fun getLatestWhiteBalance(): WhiteBalance?
    fun getLatestWhiteBalanceModesRange(): List<WhiteBalanceMode>?
    fun getWhiteBalanceManualSettings(): WhiteBalanceManualSettings?
    fun getNewMediaFilesBatch()
    fun getLastMediaTaken(): List<MediaRecord>
    fun getMemoryState(): SubjectWrapper<MemoryState>
    fun isMediaFilesReady(): Boolean
    fun isFullMediaFilesListLoaded(): Boolean
    fun getMediaFileMetadataFlow(): SubjectWrapper<MetadataResult>
    fun getGalleryModeState(): SubjectWrapper<GalleryModeState>
    fun getThumbnailForMediaFileWithId(key: String): Single<Bitmap>
    fun getCameraRecordingState(): SubjectWrapper<CameraRecordingState>
    /**
     * This getter and the format range are not nullable, unlike the interval, capture and white
     * balance getters, so implementations must always return a value.
     */
    fun getLatestPhotoFileFormat(): PhotoFileFormat
    fun getLatestPhotoFileFormatsRange(): List<PhotoFileFormat>
    fun isSdCard(): Boolean
    fun getLatestIntervalModeRange(): List<Double>?
    fun getLatestCameraLensType(): MissionCameraLensType
    fun getLatestCameraLensTypeRange(): List<MissionCameraLensType>
    /**
     * Recording and panorama state are given as SubjectWrapper<Boolean> rather than a plain
     * Boolean, unlike isShootingInterval.
     */
    fun isRecording(): SubjectWrapper<Boolean>
    fun isShootingPanorama(): SubjectWrapper<Boolean>
    /**
     * Touches on the FPV view arrive as Point2d values.
     */
    fun getFpvTouch(): SubjectWrapper<Point2d>
}
