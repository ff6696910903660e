/*
 * Sign-in request body carrying a Google token, a Google user ID and a source string, all
 * non-null.
 */
package com.garderix.planner.model.network.reqest

import com.google.gson.annotations.SerializedName

data class SignInRequestBody(
    @SerializedName("googleToken")
    val googleToken: String,
    @SerializedName("googleUserId")
    val googleUserId: String,
    @SerializedName("source")
    val source: String
)
