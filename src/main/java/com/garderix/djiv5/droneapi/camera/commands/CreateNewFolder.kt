/*
 * Creates a new media folder on the camera, taking one of two routes depending on whether a
 * payload is reported as connected. With a payload, it finds the widget tied to the NEW_FOLDER
 * feature and sets that widget's value to 1 through the payload manager of the main slot. Without
 * one, it writes a custom directory-name setting for the camera through KeyManager. canFail
 * decides whether an SDK error or a missing widget ends the command as a failure or is logged and
 * reported as success.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CustomExpandNameSettings
import dji.sdk.keyvalue.value.common.EnCodingType
import dji.sdk.keyvalue.value.common.RelativePosition
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.interfaces.IPayloadManager

/**
 * folderName is used only on the regular-camera route; the payload route ignores it. With canFail
 * false, every failure still ends in onCommandExecutedSuccessfully, so the caller cannot tell
 * success from failure.
 */
class CreateNewFolder(private val folderName: String,
                      val canFail: Boolean) : DjiCommand() {
    override val name get(): String = "Create new folder"

    /**
     * The key is built once, when the command is constructed, using whatever component index
     * getComponentIndexType returns at that moment.
     */
    private val mediaFolderCustomNameKey = KeyTools.createKey(
        CameraKey.KeyCustomExpandDirectoryNameSettings,
        getComponentIndexType()
    )

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        if (CameraDroneDataApi.isPayloadConnected()) {
            createNewFolderForPayload(listener)
        } else {
            createNewFolderForRegularCamera(listener)
        }
    }

    private fun createNewFolderForPayload(listener: Command.CommandProgressListener) {
        // If there is no payload manager for LEFT_OR_MAIN, the command reports success, even when
        // canFail is true.
        val payloadManager = getPayloadManager() ?: return listener.onCommandExecutedSuccessfully()

        // This is a two-step lookup. The payload feature list maps NEW_FOLDER to a widget name,
        // and the live widget list supplies that widget's type and index. A null at any step makes
        // newFolderWidget null.
        val newFolderWidget = CameraDroneDataApi.getCameraPayloadFeatures()?.widgetFeatures
            ?.find { widgetFeature -> widgetFeature.feature == Feature.NEW_FOLDER }?.widgetName
            ?.let { widgetName -> CameraDroneDataApi.payloadWidgetsList.value?.find { it.widgetName == widgetName } }

        if (newFolderWidget != null) {
            // The folder is requested by writing the value 1 to the widget found above.
            payloadManager.setWidgetValue(
                WidgetValue(newFolderWidget.widgetType, newFolderWidget.widgetIndex, 1),
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(error: IDJIError) {
                        Logger.logError("NEW_FOLDER error: ${error.description()}, ${error.errorCode()}")
                        if (canFail) {
                            listener.onCommandExecutionFailed(RuntimeException("Couldn't create new folder: ${error.description()}"))
                        } else {
                            listener.onCommandExecutedSuccessfully()
                        }
                    }
                })
        } else {
            // This branch also covers features or widget lists that have not loaded yet, because
            // any null in the lookup ends up here.
            if (canFail) {
                listener.onCommandExecutionFailed(RuntimeException("No NEW_FOLDER widget found for connected payload"))
            } else {
                listener.onCommandExecutedSuccessfully()
            }
        }
    }

    private fun createNewFolderForRegularCamera(listener: Command.CommandProgressListener) {
        // Create a new setting with the specified name.
        val newSetting = CustomExpandNameSettings(
            EnCodingType.UTF8,
            RelativePosition.POSITION_END,
            folderName.validateNewFileOrFolderName(),
            0,
            false
        )

        // Use the KeyManager class to set the new setting for the camera's media folder name
        val keyManager = KeyManager.getInstance()
        keyManager.setValue(mediaFolderCustomNameKey, newSetting, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                Logger.logError("create new folder: ${error.description()}")
                // If the SDK error has no description, a fixed message is used instead.
                if (canFail) listener.onCommandExecutionFailed(RuntimeException(error.description() ?: "Error setting custom media folder name"))
                else listener.onCommandExecutedSuccessfully()
            }
        })
    }

    private fun getPayloadManager(): IPayloadManager? =
        PayloadCenter.getInstance().payloadManager[PayloadIndexType.LEFT_OR_MAIN]

    override fun clearState() {
        // Does nothing.
    }

    /**
     * Both routes make a single asynchronous SDK call, and the whole command is limited to 10
     * seconds.
     */
    override val timeOutSeconds get(): Int = 10
}
