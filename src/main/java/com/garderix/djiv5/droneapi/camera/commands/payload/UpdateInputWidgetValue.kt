/*
 * Writes an INPUT-type widget value for a feature through the shared UpdateWidgetValue flow;
 * accepted values run from 0 to Int.MAX_VALUE, so only negatives are rejected.
 */
package com.garderix.djiv5.droneapi.camera.commands.payload

import com.garderix.core.common.entities.payloadfeatures.Feature
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.interfaces.IPayloadManager

class UpdateInputWidgetValue(
    feature: Feature,
    newValue: Int,
    payloadManager: IPayloadManager,
) : UpdateWidgetValue(feature, newValue, payloadManager) {
    override val widgetType: WidgetType = WidgetType.INPUT

    override fun isWidgetValueValid(
        widget: PayloadWidget,
        newValue: Int,
    ): Boolean {
        // Example: -1 fails the range check, while 0 and 5000 both pass.
        val maxValue = getMaxValue()
        return minValue <= newValue && newValue <= maxValue
    }

    private fun getMaxValue(): Int = Int.MAX_VALUE
}
