package com.garderix.djiv5.ui.payload

import com.garderix.core.common.entities.payloadfeatures.Feature

/**
 * The widgets of the payload settings bar. rtlPosition counts the widget's slot from the right end
 * of the bar; feature is the payload feature a widget of its own shows (none for OTHER).
 */
enum class WidgetType(val rtlPosition: Int, val feature: Feature?) {
    ISO(4, Feature.ISO),
    SHUTTER(3, Feature.SHUTTER_SPEED),
    APERTURE(2, Feature.APERTURE),
    EV(1, Feature.EXPOSURE_COMPENSATION),
    OTHER(0, null),
}
