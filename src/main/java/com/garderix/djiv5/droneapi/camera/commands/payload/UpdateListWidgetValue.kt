/*
 * Writes a LIST-type widget value through UpdateWidgetValue, accepting only indexes into the
 * widget's sub-item list.
 */
package com.garderix.djiv5.droneapi.camera.commands.payload

import com.garderix.core.common.entities.payloadfeatures.Feature
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.interfaces.IPayloadManager

class UpdateListWidgetValue(
    feature: Feature,
    newValue: Int,
    payloadManager: IPayloadManager,
) : UpdateWidgetValue(feature, newValue, payloadManager) {
    override val widgetType: WidgetType = WidgetType.LIST

    override fun isWidgetValueValid(
        widget: PayloadWidget,
        newValue: Int,
    ): Boolean {
        val maxValue = getMaxValue(widget)
        return minValue <= newValue && newValue <= maxValue
    }

    /**
     * Last valid index: three sub-items give 2; a null list gives 0, so only 0 passes; an empty
     * list gives -1, rejecting every value.
     */
    private fun getMaxValue(widget: PayloadWidget): Int = widget.subItemsList?.size?.minus(1) ?: 0
}
