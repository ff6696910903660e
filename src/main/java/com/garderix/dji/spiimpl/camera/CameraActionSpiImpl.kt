/*
 * Turns camera requests into drone camera actions: it builds the ordered setup commands for a
 * launch and wraps single actions such as photo, video, focus distance and recording mode as
 * Completables. Storage formatting is offered as an optional feature registered when the object is
 * created. Photo, video and recording-mode calls subscribe on the IO scheduler, while focus
 * distance and formatting leave the thread choice to the caller.
 */
package com.garderix.dji.spiimpl.camera

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.RecordingMode
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.features.FormatStorageSpi
import com.garderix.dji.droneapi.camera.CameraDroneActionApi
import com.garderix.dji.droneapi.camera.CameraDroneDataApi
import com.garderix.dji.droneapi.camera.commands.SetCameraFocusDistanceCm
import com.garderix.dji.droneapi.camera.commands.SetCameraFocusMode
import com.garderix.dji.droneapi.camera.commands.SetCameraPhotoShootingMode
import com.garderix.dji.droneapi.camera.commands.SetCameraRecordingType
import com.garderix.dji.droneapi.camera.commands.SetFlatCameraMode
import com.garderix.dji.droneapi.gimbal.commands.ResetGimbalToCenterYaw

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class CameraActionSpiImpl internal constructor(
    private val cameraProfile: ProfileCamera,
    private val cameraDroneActionApi: CameraDroneActionApi,
    private val cameraDroneDataApi: CameraDroneDataApi,
    private val logger: Logger,
) : AbstractSupportsSpiFeatures(), CameraActionSpi, Disposable {

    /**
     * Registered once per instance; formatStorage hands back the action API's Completable
     * unchanged.
     */
    init {
        addSupportedFeature(object : FormatStorageSpi {
            override fun formatStorage(): Completable {
                return cameraDroneActionApi.formatStorage()
            }
        })
    }

    /**
     * The order is fixed: recording setup (skipped for NOTHING), then focus mode, then the gimbal
     * yaw reset, which is always last. Example: PHOTO with no flat mode and manual focus gives
     * recording type, shooting mode, focus mode, yaw reset.
     */
    override fun createCameraSetupCommands(
        launchParams: RLaunchParams
    ): List<Command> = buildList {

        if (launchParams.recordingParams.recordingType != RLaunchRecordingType.NOTHING) {
            // With flat mode, one command built from the full launch params replaces the
            // recording-type and shooting-mode pair.
            if (cameraDroneDataApi.isFlatCameraModeSupported) {
                add(SetFlatCameraMode(launchParams, logger))
            } else {
                add(SetCameraRecordingType(launchParams.recordingParams.recordingType, logger))
                if (launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO) {
                    add(SetCameraPhotoShootingMode(launchParams.recordingParams, logger))
                }
            }
        }
        // This is checked apart from the recording type, so the focus command is added even when
        // recording is NOTHING.
        if (cameraProfile.supportsManualFocus) {
            add(SetCameraFocusMode(launchParams.cameraParams.focusMode, logger))
        }

        add(ResetGimbalToCenterYaw(logger))
    }

    /**
     * subscribeOn moves the API call onto an IO thread rather than the subscriber's thread.
     */
    override fun startTakingPhoto(): Completable {
        return cameraDroneActionApi.startTakingPhoto()
            .subscribeOn(Schedulers.io())
    }

    override fun stopTakingPhoto(): Completable {
        return cameraDroneActionApi.stopTakingPhoto()
            .subscribeOn(Schedulers.io())
    }

    override fun startVideo(): Completable {
        return cameraDroneActionApi.startVideo()
            .subscribeOn(Schedulers.io())
    }

    override fun stopVideo(): Completable {
        return cameraDroneActionApi.stopVideo()
            .subscribeOn(Schedulers.io())
    }

    /**
     * No scheduler is set here, so the command runs on the thread that subscribes.
     */
    override fun setFocusDistanceValueCm(value: Int): Completable {
        return SetCameraFocusDistanceCm(value, cameraProfile, logger).asCompletable()
    }

    /**
     * Any mode other than PHOTO maps to VIDEO.
     */
    override fun setRecordingMode(mode: RecordingMode): Completable {
        return SetCameraRecordingType(
            if (mode == RecordingMode.PHOTO) RLaunchRecordingType.PHOTO else RLaunchRecordingType.VIDEO,
            logger
        ).asCompletable()
            .subscribeOn(Schedulers.io())
    }

    override fun dispose() {
    }
}
