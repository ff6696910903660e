/*
 * Exposes camera actions to API callers by forwarding each call to the wrapped CameraActionSpi.
 * Most calls return the SPI's Completable, Flowable or Single with subscribeOn(Schedulers.io()),
 * so the SPI work is subscribed on an IO thread instead of the caller's thread. Some calls are
 * forwarded synchronously and return nothing or a plain value, and two Rx calls return the SPI
 * stream with no scheduler added. No state is kept here; the adapter adds only scheduling and, for
 * directory names, one validation step.
 */
package com.garderix.core.implementation.adapters.camera

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.endpoints.api.drone.camera.action.CameraActionApi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.launch_new.LaunchRecordingParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class CameraActionSpiToApiAdapter(
    private val spi: CameraActionSpi
) : RootSpiToApiAdapter(), CameraActionApi {

    /**
     * Nothing reaches the SPI's photo work until the returned Completable is subscribed;
     * subscribeOn then moves that subscription onto the io scheduler.
     */
    override fun makePhoto(params: LaunchRecordingParams): Completable {
        return spi.startTakingPhoto(params)
            .subscribeOn(Schedulers.io())
    }

    override fun setFocusDistanceValueCm(value: Int, cameraProfile: ProfileCamera, lensProfile: ProfileLens): Completable {
        return spi.setFocusDistanceValueCm(value, cameraProfile, lensProfile)
            .subscribeOn(Schedulers.io())
    }

    override fun setRecordingMode(photo: RecordingMode): Completable {
        return spi.setRecordingMode(photo).subscribeOn(Schedulers.io())
    }

    override fun formatStorage(storageType: MemoryState.StorageType): Completable {
        return spi.formatStorage(storageType).subscribeOn(Schedulers.io())
    }

    override fun setActiveStorageType(storageType: MemoryState.StorageType): Completable {
        return spi.setActiveStorageType(storageType).subscribeOn(Schedulers.io())
    }

    override fun enableMediaGalleryMode(): Completable {
        return spi.enableMediaGalleryMode().subscribeOn(Schedulers.io())
    }

    override fun disableMediaGalleryMode(): Completable {
        return spi.disableMediaGalleryMode().subscribeOn(Schedulers.io())
    }

    override fun forceEnableMediaGalleryMode(): Completable {
        return spi.forceEnableMediaGalleryMode().subscribeOn(Schedulers.io())
    }

    override fun forceDisableMediaGalleryMode(): Completable {
        return spi.forceDisableMediaGalleryMode().subscribeOn(Schedulers.io())
    }

    /**
     * The updates are whatever the SPI Flowable emits; this adapter only moves the subscription
     * onto the io scheduler.
     */
    override fun downloadToDiskFileWithId(id: String, downloadDirectoryPath: String): Flowable<MediaFileDownloadUpdate> {
        return spi.downloadToDiskFileWithId(id, downloadDirectoryPath)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Runs synchronously on the caller's thread, unlike the Rx-returning download methods, and is
     * a separate call from disposing a download Flowable.
     */
    override fun stopFilesDownloading() {
        spi.stopFilesDownloading()
    }

    /**
     * The API and SPI names differ here: the result is the SPI's SingleValue wrapping the
     * thumbnail path, from downloadToDiskThumbnailWithId.
     */
    override fun downloadToDiskThumbnailAndGetFilePath(id: String, thumbnailDirectoryPath: String): Single<SingleValue<String>> {
        return spi.downloadToDiskThumbnailWithId(id, thumbnailDirectoryPath)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Both blocking calls have no scheduler and return nothing, so anything the SPI throws reaches
     * the caller directly on its own thread.
     */
    override fun startBlockingImageTaking() {
        spi.startBlockingImageTaking()
    }

    override fun stopBlockingImageTaking() {
        spi.stopBlockingImageTaking()
    }

    override fun stopDownloadingFileWithId(id: String): Completable {
        return spi.stopDownloadingFileWithId(id)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The whole id list goes to the SPI in a single deleteFilesWithId call.
     */
    override fun deleteFilesWithIds(ids: List<String>): Completable {
        return spi.deleteFilesWithId(ids).subscribeOn(Schedulers.io())
    }

    /**
     * validateNewFileOrFolderName runs at once on the caller's thread when this method is invoked,
     * not when the Completable is subscribed, so anything it throws is raised here.
     */
    override fun setCustomMediaDirectoryName(directoryName: String): Completable {
        return spi.setCustomMediaDirectoryName(directoryName.validateNewFileOrFolderName())
            .subscribeOn(Schedulers.io())
    }

    override fun setPayloadMediaMetadata(metadataText: String): Completable {
        return spi.setPayloadMediaMetadata(metadataText)
            .subscribeOn(Schedulers.io())
    }

    override fun setNextMediaFileNameSuffix(suffix: String): Completable {
        return spi.setNextMediaFileNameSuffix(suffix)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each exposure setter takes only a direction flag and passes it on unchanged; how far one
     * step moves the setting is left to the SPI.
     */
    override fun setCameraIso(increase: Boolean): Completable {
        return spi.setCameraIso(increase)
            .subscribeOn(Schedulers.io())
    }

    override fun setCameraAperture(increase: Boolean): Completable {
        return spi.setCameraAperture(increase)
            .subscribeOn(Schedulers.io())
    }

    override fun setCameraShutterSpeed(increase: Boolean): Completable {
        return spi.setCameraShutterSpeed(increase)
            .subscribeOn(Schedulers.io())
    }

    override fun setCameraExposureCompensation(increase: Boolean): Completable {
        return spi.setCameraExposureCompensation(increase)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Forwards to the SPI's setFeedCameraLensType under a different name.
     */
    override fun setCameraLensType(lensType: MissionCameraLensType): Completable {
        return spi.setFeedCameraLensType(lensType)
            .subscribeOn(Schedulers.io())
    }

    override fun zoomInByGear(): Completable {
        return spi.zoomInByGear()
            .subscribeOn(Schedulers.io())
    }

    override fun zoomOutByGear(): Completable {
        return spi.zoomOutByGear()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returned without subscribeOn, so the subscription happens on the subscriber's thread unless
     * the SPI Completable applies its own scheduler.
     */
    override fun focusCameraOnCenter(): Completable {
        return spi.focusCameraOnCenter()
    }

    /**
     * The RTMP URL is passed on exactly as given; this adapter does no check on it.
     */
    override fun startLiveStreaming(rtmpUrl: String): Completable {
        return spi.startLiveStreaming(rtmpUrl)
            .subscribeOn(Schedulers.io())
    }

    override fun stopLiveStreaming(): Completable {
        return spi.stopLiveStreaming()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Applied through a direct SPI call with no Rx result to wait on.
     */
    override fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType) {
        spi.setNewLiveStreamResolution(streamQuality)
    }

    /**
     * Read from the SPI on every call; nothing is cached in this adapter.
     */
    override fun isStreaming(): Boolean {
        return spi.isStreaming()
    }

    /**
     * Like focusCameraOnCenter, this returns the SPI stream without the io scheduler.
     */
    override fun toggleCameraFeedType(): Completable {
        return spi.toggleCameraFeedType()
    }
}
