/*
 * Maps a list of payload widgets to a camera mode by finding the widget whose name equals the
 * configured name and converting its value.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.djiv5.droneapi.camera.utils.widgetValueToDjiMode

import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.manager.aircraft.payload.widget.PayloadWidget

import io.reactivex.rxjava3.functions.Function

private class CameraModeWidgetMapper(private val cameraModeWidgetName: String) : Function<List<PayloadWidget>, CameraMode> {

    override fun apply(widgets: List<PayloadWidget>): CameraMode {
        val modeWidget = widgets.find { it.widgetName == cameraModeWidgetName }
        // Only the first widget with that name is used; when none matches, the result is
        // CameraMode.UNKNOWN rather than an error.
        return if (modeWidget != null) widgetValueToDjiMode(modeWidget.widgetValue) else CameraMode.UNKNOWN
    }
}
