/*
 * Gson root object holding the widget-to-feature bindings from the widgetFeatures array.
 */
package com.garderix.core.common.entities.payloadfeatures

import com.google.gson.annotations.SerializedName

data class PayloadFeatures(
    @SerializedName("widgetFeatures")
    val widgetFeatures: List<WidgetFeature>
)
