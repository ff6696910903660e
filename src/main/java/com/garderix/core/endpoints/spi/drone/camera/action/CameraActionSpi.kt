/*
 * Declares the commands a caller can send to a drone camera: zoom and focus, lens choice, live
 * streaming, photo and video capture, exposure steps, storage and media gallery handling, and
 * media file downloads. Most methods return a Completable, so the caller learns only success or
 * failure. Downloads instead return a Flowable of progress updates or a Single wrapping a String.
 * A few methods return Unit and give the caller no completion signal at all.
 */
package com.garderix.core.endpoints.spi.drone.camera.action

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface CameraActionSpi {
    fun setZoomLevel(zoomLevel: Double): Completable
    fun zoomInByGear(): Completable
    fun zoomOutByGear(): Completable
    fun focusCameraOnCenter(): Completable
    fun setFeedCameraLensType(lensType: MissionCameraLensType): Completable
    fun setPayloadMediaMetadata(metadataText: String): Completable
    fun startLiveStreaming(rtmpUrl: String): Completable
    fun stopLiveStreaming(): Completable
    /**
     * Returns a plain list of Command values rather than a Completable, so this signature gives no
     * completion or failure signal for those commands.
     */
    fun createCameraSetupCommands(launchParams: LaunchParams): List<Command>
    /**
     * Callers that omit setupCamera pass true. An implementing class cannot change this default,
     * because in Kotlin an override always uses the default value declared on the interface.
     */
    fun startTakingPhoto(launchParams: LaunchRecordingParams, setupCamera: Boolean = true): Completable
    fun stopTakingPhoto(): Completable
    fun startVideo(): Completable
    fun stopVideo(): Completable
    fun isStreaming(): Boolean

    fun enableMediaGalleryMode(): Completable
    fun setCustomMediaDirectoryName(directoryName: String): Completable
    fun disableMediaGalleryMode(): Completable
    fun formatStorage(storageType: MemoryState.StorageType): Completable

    /**
     * Returns Unit, not a Completable, so callers cannot observe when or whether stopping took
     * effect.
     */
    fun stopFilesDownloading()
    /**
     * Emits one value, a String wrapped in SingleValue, for the thumbnail saved under the given
     * directory path.
     */
    fun downloadToDiskThumbnailWithId(id: String, thumbnailDirectoryPath: String): Single<SingleValue<String>>
    fun setShootingMode(params: LaunchRecordingParams): Completable
    fun setCaptureCameraLensType(captureSetting: CameraCaptureSettings): Completable
    fun setFallbackImageGpsLocation(fallbackPoint: Point3d?): Completable
    fun setRecordingMode(mode: RecordingMode): Completable
    fun setNextMediaFileNameSuffix(suffix: String): Completable
    fun forceEnableMediaGalleryMode(): Completable
    fun forceDisableMediaGalleryMode(): Completable

    /**
     * Emits a stream of MediaFileDownloadUpdate values for one file, keyed by mediaId. The next
     * method takes a mediaId as well.
     */
    fun downloadToDiskFileWithId(mediaId: String, downloadDirectoryPath: String): Flowable<MediaFileDownloadUpdate>
    fun stopDownloadingFileWithId(mediaId: String): Completable
    fun deleteFilesWithId(ids: List<String>): Completable
    /**
     * The next four methods take only a direction, true to step up and false to step down, so
     * callers cannot set an absolute shutter, exposure, aperture or ISO value.
     */
    fun setCameraShutterSpeed(increase: Boolean): Completable
    fun setCameraExposureCompensation(increase: Boolean): Completable
    fun setCameraAperture(increase: Boolean): Completable
    fun setCameraIso(increase: Boolean): Completable
    fun toggleFocusMode(): Completable
    /**
     * The distance is an Int in centimetres and is passed together with the active camera and lens
     * profiles.
     */
    fun setFocusDistanceValueCm(distanceValue: Int, activeCamera: ProfileCamera, activeLens: ProfileLens): Completable
    fun setActiveStorageType(storageType: MemoryState.StorageType): Completable
    fun setIntervalModeInterval(interval: Double): Completable
    fun toggleCameraFeedType(): Completable
    /**
     * These two methods and setNewLiveStreamResolution return Unit, so callers get no completion
     * or error signal from them.
     */
    fun startBlockingImageTaking()
    fun stopBlockingImageTaking()
    fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType)
}
