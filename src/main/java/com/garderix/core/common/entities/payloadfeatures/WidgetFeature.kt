/*
 * Gson entry binding a widget name to a feature string, resolved to a Feature on demand.
 */
package com.garderix.core.common.entities.payloadfeatures

import com.google.gson.annotations.SerializedName

data class WidgetFeature(
    @SerializedName("feature")
    val featureAsString: String,
    @SerializedName("widgetName")
    val widgetName: String
) {

    /**
     * This is recomputed on every read. An unmatched or differently cased string yields null
     * instead of an exception.
     */
    val feature: Feature? get() =
        try {
            Feature.valueOf(featureAsString)
        } catch (e: Exception) {
            null
        }

}
