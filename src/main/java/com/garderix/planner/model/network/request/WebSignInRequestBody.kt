/*
 * Holds the email, password and source for a sign-in call, serialized by Gson under identically
 * named keys.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class WebSignInRequestBody (
    @SerializedName("email")
    val email: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("source")
    val source: String
)
