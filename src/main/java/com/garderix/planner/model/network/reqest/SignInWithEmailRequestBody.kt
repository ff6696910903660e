/*
 * Request body for email sign-in that sends the email address and a device string.
 */
package com.garderix.planner.model.network.reqest

import com.google.gson.annotations.SerializedName

data class SignInWithEmailRequestBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("device")
    val device: String
)
