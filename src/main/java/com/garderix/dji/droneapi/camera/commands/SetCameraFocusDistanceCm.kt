/*
 * Sets a camera focus distance in centimetres by writing the value into a payload configuration
 * widget that is found by its name. If the camera profile lacks support, the command reports
 * success and does nothing else. Otherwise it finds the widget, checks that the camera is in
 * manual focus and switches it if needed, and then writes the value. Each failure along this
 * chain, from a missing widget to an SDK error, ends the command through onCommandExecutionFailed.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.payload.PayloadWidget
import dji.common.util.CommonCallbacks
import dji.sdk.payload.Payload

class SetCameraFocusDistanceCm(
    private val valueCm: Int,
    private val cameraProfile: ProfileCamera,
    logger: Logger
) : DjiCommand(logger) {
    override fun executeInternal(progressListener: Command.CommandProgressListener) {
        // Unsupported profiles finish at once as a success, without the start notification that
        // the normal path sends.
        if(!cameraProfile.supportsFocusSettingInMeters) {
            progressListener.onCommandExecutedSuccessfully()
            return
        }

        progressListener.onStartedWithoutProgress()
        withPayload(progressListener) { payload ->
            val widget = payload.configInterfaceWidgets.find { widget -> widget.name == "Focus Distance" }
            if (widget != null) {
                withCamera(progressListener) { camera ->
                    camera.getFocusMode(object :
                        CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.FocusMode> {
                        override fun onSuccess(focusMode: SettingsDefinitions.FocusMode?) {
                            // Any mode other than MANUAL, including a null result, causes a switch
                            // first. For example, AUTO leads to setFocusMode(MANUAL) and only
                            // after that succeeds to setFocusDistance, while MANUAL goes straight
                            // to setFocusDistance.
                            if (focusMode != SettingsDefinitions.FocusMode.MANUAL) {
                                camera.setFocusMode(SettingsDefinitions.FocusMode.MANUAL) { error ->
                                    if (error == null) {
                                        setFocusDistance(
                                            progressListener,
                                            widget.widgetIndex,
                                            payload,
                                            valueCm
                                        )
                                    } else {
                                        progressListener.onCommandExecutionFailed(RuntimeException(error.description))
                                    }
                                }
                            } else {
                                setFocusDistance(progressListener, widget.widgetIndex, payload, valueCm)
                            }
                        }

                        override fun onFailure(error: DJIError?) {
                            progressListener.onCommandExecutionFailed(
                                RuntimeException(
                                    error?.description ?: "Could not get focus mode"
                                )
                            )
                        }
                    })
                }
            } else {
                progressListener.onCommandExecutionFailed(RuntimeException("Could not get focus distance widget"))
            }
        }
    }

    private fun setFocusDistance(
        progressListener: Command.CommandProgressListener,
        widgetIndex: Int,
        payload: Payload,
        value: Int
    ) {
        // The centimetre value is sent unchanged as an INPUT widget value at the widget's index.
        payload.configureWidgetValue(widgetIndex, PayloadWidget.PayloadWidgetType.INPUT, value) { error ->
            if (error == null) {
                try{
                    // Success is reported 200 ms after the SDK confirms, on the callback's thread.
                    // An interruption during the wait is swallowed and success is still reported.
                    Thread.sleep(200)
                } catch (e: Exception) {
                }
                progressListener.onCommandExecutedSuccessfully()
            } else {
                progressListener.onCommandExecutionFailed(RuntimeException(error.description))
            }
        }
    }

    override fun clearState() {
        // nothing
    }

    override val name: String get() {
        return "Set camera focus distance"
    }

    override val timeOutSeconds: Int get() {
        return 5
    }
}
