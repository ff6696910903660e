package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * One stored user preference of the prefs/ endpoint: prefValue is the value as text (often JSON)
 * under the key prefId.
 */
data class Preference(
    @SerializedName("id")
    val id: Int,
    @SerializedName("prefId")
    val prefId: String,
    @SerializedName("prefValue")
    val prefValue: String,
)
