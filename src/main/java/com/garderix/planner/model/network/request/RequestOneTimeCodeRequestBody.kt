/*
 * Carries the email, device and source strings that form the JSON body when a one-time code is
 * requested.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class RequestOneTimeCodeRequestBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("source")
    val source: String
)
