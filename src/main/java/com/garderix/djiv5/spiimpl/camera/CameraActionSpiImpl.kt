/*
 * Provides the camera action SPI by passing calls straight to an injected CameraDroneActionApi and
 * returning its Completable, Flowable, Single or plain value unchanged. Sequencing, threading and
 * error behaviour therefore come from that API, not from this class. Image-taking blocking works
 * differently: it writes a flag on the CameraDroneDataApi type instead of calling the injected
 * action API. The class holds no state of its own besides that one reference.
 */
package com.garderix.djiv5.spiimpl.camera

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Keeps only the action API passed in, so its behaviour depends entirely on that object.
 */
class CameraActionSpiImpl constructor(
    private val cameraDroneActionApi: CameraDroneActionApi,
) : CameraActionSpi, Disposable {
    /**
     * Returns the list the action API builds for these launch parameters; no commands are added,
     * removed or reordered here.
     */
    override fun createCameraSetupCommands(launchParams: LaunchParams): List<Command> {
        return cameraDroneActionApi.createCameraSetupCommands(launchParams)
    }

    /**
     * setNewIntervalParams is forwarded untouched, so whether interval settings are applied before
     * shooting is left to the action API.
     */
    override fun startTakingPhoto(
        params: LaunchRecordingParams,
        setNewIntervalParams: Boolean,
    ): Completable {
        return cameraDroneActionApi.startTakingPhoto(params, setNewIntervalParams)
    }

    override fun stopTakingPhoto(): Completable {
        return cameraDroneActionApi.stopTakingPhoto()
    }

    /**
     * The returned Completable comes straight from the action API; subscription timing and errors
     * follow its rules.
     */
    override fun startVideo(): Completable {
        return cameraDroneActionApi.startVideo()
    }

    override fun stopVideo(): Completable {
        return cameraDroneActionApi.stopVideo()
    }

    /**
     * The RTMP URL is not checked here; any validation of an empty or malformed URL is left to the
     * action API.
     */
    override fun startLiveStreaming(rtmpUrl: String): Completable {
        return cameraDroneActionApi.startLiveStreaming(rtmpUrl)
    }

    override fun stopLiveStreaming(): Completable {
        return cameraDroneActionApi.stopLiveStreaming()
    }

    /**
     * Returns Unit, so callers get no completion or error signal for the resolution change.
     */
    override fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType) {
        return cameraDroneActionApi.setNewLiveStreamResolution(streamQuality)
    }

    /**
     * Synchronous query answered by the action API, not by the data API.
     */
    override fun isStreaming(): Boolean {
        return cameraDroneActionApi.isStreaming()
    }

    /**
     * The profiles are forwarded as given.
     */
    override fun setFocusDistanceValueCm(value: Int, cameraProfile: ProfileCamera, lensProfile: ProfileLens): Completable {
        return cameraDroneActionApi.setFocusDistanceValueCm(value, cameraProfile, lensProfile)
    }

    override fun setRecordingMode(mode: RecordingMode): Completable {
        return cameraDroneActionApi.setRecordingMode(mode)
    }

    override fun setIntervalModeInterval(intervalSeconds: Double): Completable {
        return cameraDroneActionApi.setIntervalModeInterval(intervalSeconds)
    }

    override fun setShootingMode(params: LaunchRecordingParams): Completable {
        return cameraDroneActionApi.setShootingMode(params)
    }

    override fun formatStorage(storageType: MemoryState.StorageType): Completable {
        return cameraDroneActionApi.formatStorage(storageType)
    }

    override fun setActiveStorageType(storageType: MemoryState.StorageType): Completable {
        return cameraDroneActionApi.setActiveStorageType(storageType)
    }

    override fun enableMediaGalleryMode(): Completable {
        return cameraDroneActionApi.enableMediaGalleryMode()
    }

    override fun disableMediaGalleryMode(): Completable {
        return cameraDroneActionApi.disableMediaGalleryMode()
    }

    /**
     * The force variants call separate action API methods from the plain enable and disable calls;
     * how they differ is decided there.
     */
    override fun forceEnableMediaGalleryMode(): Completable {
        return cameraDroneActionApi.forceEnableMediaGalleryMode()
    }

    override fun forceDisableMediaGalleryMode(): Completable {
        return cameraDroneActionApi.forceDisableMediaGalleryMode()
    }

    /**
     * The id string is handed to downloadToDiskFileWithIndex unchanged; no mapping between id and
     * index happens here, and progress arrives on the returned Flowable.
     */
    override fun downloadToDiskFileWithId(id: String, downloadDirectoryPath: String): Flowable<MediaFileDownloadUpdate> {
        return cameraDroneActionApi.downloadToDiskFileWithIndex(id, downloadDirectoryPath)
    }

    /**
     * Returns nothing, so callers cannot wait for the stop; stopDownloadingFileWithId is the
     * per-file variant that returns a Completable.
     */
    override fun stopFilesDownloading() {
        cameraDroneActionApi.stopFilesDownloading()
    }

    /**
     * The id is passed as the index argument as-is, and the SingleValue wrapper is returned as the
     * action API produces it.
     */
    override fun downloadToDiskThumbnailWithId(id: String, thumbnailDirectoryPath: String): Single<SingleValue<String>> {
        return cameraDroneActionApi.downloadToDiskThumbnailWithIndex(id, thumbnailDirectoryPath)
    }

    override fun stopDownloadingFileWithId(id: String): Completable {
        return cameraDroneActionApi.stopDownloadingFileWithIndex(id)
    }

    /**
     * The whole list goes to deleteFilesWithIndices in one call, with no filtering of empty lists
     * or duplicate ids here.
     */
    override fun deleteFilesWithId(ids: List<String>): Completable {
        return cameraDroneActionApi.deleteFilesWithIndices(ids)
    }

    override fun setCustomMediaDirectoryName(directoryName: String): Completable {
        return cameraDroneActionApi.setCustomMediaDirectoryName(directoryName)
    }

    override fun setFallbackImageGpsLocation(location: Point3d?): Completable {
        return Completable.complete()
    }

    override fun setPayloadMediaMetadata(metadataText: String): Completable {
        return cameraDroneActionApi.setPayloadMediaMetadata(metadataText)
    }

    override fun setNextMediaFileNameSuffix(suffix: String): Completable {
        return cameraDroneActionApi.setNextMediaFileNameSuffix(suffix)
    }

    /**
     * Only a Boolean is passed, never a target value; aperture, shutter speed and exposure
     * compensation below follow the same pattern.
     */
    override fun setCameraIso(increase: Boolean): Completable {
        return cameraDroneActionApi.setCameraIso(increase)
    }

    override fun setCameraAperture(increase: Boolean): Completable {
        return cameraDroneActionApi.setCameraAperture(increase)
    }

    override fun setCameraShutterSpeed(increase: Boolean): Completable {
        return cameraDroneActionApi.setCameraShutterSpeed(increase)
    }

    override fun setCameraExposureCompensation(increase: Boolean): Completable {
        return cameraDroneActionApi.setCameraExposureCompensation(increase)
    }

    /**
     * Feed lens selection takes a lens type alone, while capture lens selection below takes a full
     * CameraCaptureSettings.
     */
    override fun setFeedCameraLensType(lensType: MissionCameraLensType): Completable {
        return cameraDroneActionApi.setFeedCameraLensType(lensType)
    }

    override fun setCaptureCameraLensType(cameraCaptureSettings: CameraCaptureSettings): Completable {
        return cameraDroneActionApi.setCaptureCameraLensType(cameraCaptureSettings)
    }

    /**
     * The blocked flag is set through the CameraDroneDataApi type rather than the injected action
     * API. It is therefore shared state, not tied to this instance.
     */
    override fun startBlockingImageTaking() {
        CameraDroneDataApi.isTakingPhotoBlocked = true
    }

    /**
     * Clears the same flag that startBlockingImageTaking sets; calls are not counted, so one stop
     * undoes any number of starts.
     */
    override fun stopBlockingImageTaking() {
        CameraDroneDataApi.isTakingPhotoBlocked = false
    }

    override fun focusCameraOnCenter(): Completable {
        return cameraDroneActionApi.focusCameraOnCenter()
    }

    /**
     * The Double is forwarded without clamping here, while the gear methods below take no
     * argument.
     */
    override fun setZoomLevel(zoomLevel: Double): Completable {
        return cameraDroneActionApi.setZoomLevel(zoomLevel)
    }

    override fun zoomInByGear(): Completable {
        return cameraDroneActionApi.zoomInByGear()
    }

    override fun zoomOutByGear(): Completable {
        return cameraDroneActionApi.zoomOutByGear()
    }

    /**
     * Toggles take no argument, so the resulting mode depends on the state the action API already
     * holds.
     */
    override fun toggleCameraFeedType(): Completable {
        return cameraDroneActionApi.toggleCameraFeedType()
    }

    override fun toggleFocusMode(): Completable {
        return cameraDroneActionApi.toggleFocusMode()
    }

    override fun dispose() {
    }

}
