/*
 * Carries a Google token, Google user id and source tag as a JSON body; none of them may be null.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class SignInRequestBody(
    @SerializedName("googleToken")
    val googleToken: String,
    @SerializedName("googleUserId")
    val googleUserId: String,
    @SerializedName("source")
    val source: String
)
