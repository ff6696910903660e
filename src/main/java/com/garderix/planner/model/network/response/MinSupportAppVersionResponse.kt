/*
 * Holds the integer that Gson reads from a response's version key.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class MinSupportAppVersionResponse(
    @SerializedName("version")
    val version: Int
)
