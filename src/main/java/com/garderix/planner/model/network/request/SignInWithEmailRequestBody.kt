/*
 * Carries an email and a device string as a JSON body, with no source field.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class SignInWithEmailRequestBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("device")
    val device: String
)
