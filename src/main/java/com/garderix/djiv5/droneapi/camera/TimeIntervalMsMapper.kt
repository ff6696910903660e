/*
 * Reads a time interval from payload widgets as a Double, using a widget feature to pick the
 * widget; with no feature or no matching widget it yields 0.0.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.payloadfeatures.WidgetFeature

import dji.v5.manager.aircraft.payload.widget.PayloadWidget

import io.reactivex.rxjava3.functions.Function

private class TimeIntervalMsMapper(private val timeIntervalWidgetFeature: WidgetFeature?) :
    Function<List<PayloadWidget>, Double> {

    override fun apply(widgets: List<PayloadWidget>): Double {
        val timeIntervalWidget = timeIntervalWidgetFeature
            ?: return 0.0

        // Match by widget name, or by the feature's widget index
        val timeIntervalPayloadWidget = widgets.find {
            // find returns the first widget in list order that meets either test; if the feature
            // or its index is null, only the name test applies.
            it.widgetName == timeIntervalWidget.widgetName
                    || timeIntervalWidget.feature?.widgetIndex?.let { index -> it.widgetIndex == index } == true
        }

        // A matched widget whose value is null also gives 0.0.
        return timeIntervalPayloadWidget?.widgetValue?.toDouble() ?: 0.0
    }
}
