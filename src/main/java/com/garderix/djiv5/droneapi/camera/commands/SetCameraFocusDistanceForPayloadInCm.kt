/*
 * Sets the focus distance of a payload camera by writing a centimetre value into the payload's
 * focus-distance widget rather than a camera focus-ring key. Execution reads the focus mode
 * asynchronously, switches to manual if needed, and then hands over to setPayloadFocusValue. That
 * step looks up the main payload manager and the widget named FOCUS_WIDGET_NAME in
 * CameraDroneDataApi.payloadWidgetsList. It then reports success or failure from the widget write.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.interfaces.IPayloadManager

/**
 * cameraProfile is non-null here; valueCm is sent to the widget as is, without conversion.
 */
class SetCameraFocusDistanceForPayloadInCm(
    private val valueCm: Int,
    private val cameraProfile: ProfileCamera
) : DjiCommand() {

    override val name get() = "Set camera focus distance"

    private val cameraFocusModeKey = KeyTools.createKey(CameraKey.KeyCameraFocusMode, getComponentIndexType())

    override fun clearState() {

    }

    override val timeOutSeconds get() = 5

    /**@TODO Find way to get translated string value*/
    companion object {
        const val FOCUS_WIDGET_NAME = "Focus Distance"
    }

    private fun getPayloadManager(): IPayloadManager? {
        // Only the LEFT_OR_MAIN payload slot is used; a null result becomes a command failure in
        // setPayloadFocusValue.
        return PayloadCenter.getInstance().payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // Profiles without distance focusing finish as a success immediately, before
        // onStartedWithoutProgress is reported.
        if (!cameraProfile.supportsFocusSettingInMeters) {
            listener.onCommandExecutedSuccessfully()
            return
        }
        listener.onStartedWithoutProgress()

        // The mode is read asynchronously here, so a failed read fails the command instead of
        // going on to a write.
        KeyManager.getInstance().getValue(
            cameraFocusModeKey,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraFocusMode> {
                override fun onSuccess(mode: CameraFocusMode?) {
                    // A null mode also counts as not manual and causes the switch.
                    if (mode != CameraFocusMode.MANUAL) {
                        KeyManager.getInstance().setValue(cameraFocusModeKey, CameraFocusMode.MANUAL,
                            object : CommonCallbacks.CompletionCallback {
                                override fun onSuccess() {
                                    setPayloadFocusValue(listener)
                                }

                                override fun onFailure(error: IDJIError) {
                                    Logger.logError("Set focus mode error:" + error.description())
                                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                                }
                            })
                    } else {
                        setPayloadFocusValue(listener)
                    }
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Get focus mode " + error.description())
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            })
    }

     fun setPayloadFocusValue(listener: Command.CommandProgressListener) {
        val payloadManager = getPayloadManager()
        if (payloadManager == null) {
            listener.onCommandExecutionFailed(RuntimeException("Could not get payload manager"))
            return
        }
        // Takes the first widget whose name equals FOCUS_WIDGET_NAME exactly. If the widget list
        // has no value yet or holds no such widget, the command fails.
        var focusWidget = CameraDroneDataApi.payloadWidgetsList.value?.firstOrNull { it.widgetName == FOCUS_WIDGET_NAME }
        if (focusWidget == null) {
            listener.onCommandExecutionFailed(RuntimeException("Could not get focus distance widget"))
            return
        }
        // The widget's type and index address it on the payload; value carries valueCm unchanged.
        payloadManager.setWidgetValue(
            WidgetValue(widgetType = focusWidget.widgetType, index = focusWidget.widgetIndex, value = valueCm),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Set focus distance: ${error.description()}")
                    listener.onCommandExecutionFailed(RuntimeException("Couldn't set focus distance: ${error.description()}"))
                }
            })
    }
}
