/*
 * Request body whose only field is the device string, sent under the JSON key device.
 */
package com.garderix.planner.model.network.reqest

import com.google.gson.annotations.SerializedName

data class SignInWithWebViewRequestBody(
    @SerializedName("device")
    val device: String
)
