/*
 * Carries app state as a single JSON string that callers parse themselves.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class StateResponse(
    @SerializedName("appStateJson")
    val appStateJson: String,
)
