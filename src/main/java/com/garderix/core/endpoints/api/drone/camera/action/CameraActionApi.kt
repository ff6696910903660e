/*
 * Declares the commands a caller can send to the camera: feed and lens selection, exposure steps,
 * focus and zoom, live streaming, storage, media gallery, file transfer and capture settings. Most
 * calls report their outcome through an RxJava Completable, Single or Flowable, while a few return
 * nothing or a plain value.
 */
package com.garderix.core.endpoints.api.drone.camera.action

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.launch_new.LaunchRecordingParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface CameraActionApi {
    fun toggleCameraFeedType(): Completable

    fun setCameraLensType(lensType: MissionCameraLensType): Completable

    fun setRecordingMode(photo: RecordingMode): Completable

    /**
     * Returns nothing, so this start call and its matching stop call give no completion signal.
     */
    fun startBlockingImageTaking()

    fun stopBlockingImageTaking()

    /**
     * Answers synchronously rather than through a reactive type.
     */
    fun isStreaming(): Boolean

    fun startLiveStreaming(rtmpUrl: String): Completable

    fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType)

    fun stopLiveStreaming(): Completable

    /**
     * These exposure setters take only a direction flag, not a target value.
     */
    fun setCameraExposureCompensation(increase: Boolean): Completable

    fun setCameraShutterSpeed(increase: Boolean): Completable

    fun setCameraAperture(increase: Boolean): Completable

    fun setCameraIso(increase: Boolean): Completable

    fun focusCameraOnCenter(): Completable

    fun zoomInByGear(): Completable

    fun zoomOutByGear(): Completable

    fun setFocusDistanceValueCm(value: Int, cameraProfile: ProfileCamera, lensProfile: ProfileLens): Completable

    fun formatStorage(storageType: MemoryState.StorageType): Completable

    fun setActiveStorageType(storageType: MemoryState.StorageType): Completable

    fun forceDisableMediaGalleryMode(): Completable

    fun forceEnableMediaGalleryMode(): Completable

    fun disableMediaGalleryMode(): Completable

    fun enableMediaGalleryMode(): Completable

    fun stopDownloadingFileWithId(id: String): Completable

    /**
     * Emits a stream of download updates instead of a single completion signal.
     */
    fun downloadToDiskFileWithId(id: String, downloadDirectoryPath: String): Flowable<MediaFileDownloadUpdate>

    /**
     * The file path comes wrapped in a SingleValue inside the Single.
     */
    fun downloadToDiskThumbnailAndGetFilePath(id: String, thumbnailDirectoryPath: String): Single<SingleValue<String>>

    /**
     * Takes no id, unlike stopDownloadingFileWithId, and returns no completion signal.
     */
    fun stopFilesDownloading()

    /**
     * Accepts a list of ids, so several files are removed under one Completable.
     */
    fun deleteFilesWithIds(ids: List<String>): Completable

    fun makePhoto(params: LaunchRecordingParams): Completable

    fun setNextMediaFileNameSuffix(suffix: String): Completable

    fun setCustomMediaDirectoryName(directoryName: String): Completable

    fun setPayloadMediaMetadata(metadataText: String): Completable
}
