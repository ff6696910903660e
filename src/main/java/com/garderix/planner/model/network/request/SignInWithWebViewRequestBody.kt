/*
 * Carries a single device string, sent under the JSON key "device".
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class SignInWithWebViewRequestBody(
    @SerializedName("device")
    val device: String
)
