/*
 * Turns the media gallery on or off through MediaDataCenter's media manager and publishes the
 * outcome through CameraDroneDataApi notifications. A run is refused while a mission is executing.
 * Otherwise it marks the gallery as processing and, for a disable request, starts
 * CameraDroneActionApi's background disabling, which the success paths stop again. With force set,
 * it goes straight to enableGalleryMode or disableGalleryMode. Without force, an ISO read decides
 * whether any change is needed. Apart from the mission check, the command always ends inside an
 * SDK callback.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.datacenter.media.MediaFileListDataSource

class SetGalleryMode(private val enableGallery: Boolean, private val force: Boolean) : DjiCommand() {
    companion object {
        private const val TIMEOUT_SECONDS = 20
    }

    /**
     * This key is read only in the non-forced path, where it is used to infer the current gallery
     * state.
     */
    private var isoKey: DJIKey<CameraISO> = KeyTools.createKey(
        CameraKey.KeyISO, getComponentIndexType()
    )

    override val name get(): String {
        return "Set media gallery mode " + if (enableGallery) "enable" else "disabled"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // This check runs before the listener is told the command started, so a refused run
        // reports only a failure and sends no gallery state notification.
        if (MissionDroneDataApi.getIsMissionExecuting()) {
            listener.onCommandExecutionFailed(Throwable("Can't execute command Set Gallery Mode. Mission is executing"))
            return
        }

        listener.onStartedWithoutProgress()
        CameraDroneDataApi.notifyGalleryModeProcessing()
        if (enableGallery) {
            CameraDroneActionApi.stopDisablingGalleryMode()
        } else {
            // Disabling is started with 20000 before any disable call is made; the helpers'
            // success callbacks and the skip branch stop it again.
            CameraDroneActionApi.startDisablingGalleryMode(20000)
        }

        if (force) {
            if (enableGallery) {
                enableGalleryMode(listener)
                return
            } else {
                disableGalleryMode(listener)
                return
            }
        }

        val isoCallback: CommonCallbacks.CompletionCallbackWithParam<CameraISO> =
            object : CommonCallbacks.CompletionCallbackWithParam<CameraISO> {
                override fun onSuccess(cameraISO: CameraISO?) {
                    // a missing ISO value is taken to mean the gallery mode is already active
                    var galleryModeActive = false
                    if (cameraISO == null) {
                        galleryModeActive = true
                    }
                    // Of the four combinations, only two trigger a change: gallery inactive with
                    // enable requested, and gallery active with disable requested. The other two
                    // only republish the current state.
                    if (!galleryModeActive && enableGallery) {
                        enableGalleryMode(listener)
                    } else if (galleryModeActive && !enableGallery) {
                        disableGalleryMode(listener)
                    } else {
                        if (galleryModeActive) {
                            CameraDroneDataApi.notifyGalleryModeEnabled()
                        } else {
                            CameraDroneDataApi.notifyGalleryModeDisabled()
                        }
                        // Disabling is stopped here too, because a disable request that finds the
                        // gallery already inactive still started it above.
                        CameraDroneActionApi.stopDisablingGalleryMode()
                        Logger.logDebug("Skipping gallery mode change")
                        listener.onCommandExecutedSuccessfully()
                    }
                }

                override fun onFailure(error: IDJIError) {
                    // A failed ISO read falls back to a disable attempt when disabling was
                    // requested; otherwise the command is failed.
                    if (!enableGallery) {
                        disableGalleryMode(listener)
                    } else {
                        CameraDroneDataApi.notifyGalleryModeUnknown()
                        listener.onCommandExecutionFailed(RuntimeException("Could not get iso on set gallery mode " + error.errorCode()))
                    }
                }
            }
        KeyManager.getInstance().getValue(isoKey, isoCallback)
    }

    private fun enableGalleryMode(listener: Command.CommandProgressListener) {
        Logger.logDebug("Enabling gallery mode")
        // The data source is set before enable is called, pointing the media manager at the same
        // component index used for the camera keys.
        MediaDataCenter.getInstance().mediaManager.setMediaFileDataSource(
            MediaFileListDataSource.Builder().setIndexType(getComponentIndexType()).build()
        )
        MediaDataCenter.getInstance().mediaManager.enable(
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    CameraDroneActionApi.stopDisablingGalleryMode()
                    // A new batch of media files is requested as soon as the gallery is enabled,
                    // with true passed as the argument.
                    CameraDroneDataApi.getNewMediaFilesBatch(true)
                    CameraDroneDataApi.notifyGalleryModeEnabled()
                    Logger.logInfo("Gallery mode enabled - DJI")
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    CameraDroneDataApi.notifyGalleryModeUnknown()
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            }
        )
    }

    private fun disableGalleryMode(listener: Command.CommandProgressListener) {
        Logger.logDebug("Disabling gallery mode")
        MediaDataCenter.getInstance().mediaManager.disable(
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    CameraDroneActionApi.stopDisablingGalleryMode()
                    // A successful disable also stops media pulling and state listening in
                    // CameraDroneDataApi.
                    CameraDroneDataApi.stopMediaGalleryPullingAndStateListening()
                    CameraDroneDataApi.notifyGalleryModeDisabled()
                    Logger.logInfo("Gallery mode disabled - DJI")
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // On failure, disabling is restarted with 0 instead of being stopped, and the
                    // gallery state is published as unknown.
                    CameraDroneActionApi.startDisablingGalleryMode(0)
                    CameraDroneDataApi.notifyGalleryModeUnknown()
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            }
        )
    }

    /**
     * The only fields are constructor values and a key that is never reassigned, so there is
     * nothing to reset.
     */
    override fun clearState() {
    }

    override val timeOutSeconds get(): Int {
        return TIMEOUT_SECONDS
    }
}
