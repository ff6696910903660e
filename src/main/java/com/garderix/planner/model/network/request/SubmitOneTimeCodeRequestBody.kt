/*
 * Carries an email, a one-time code and a source string, serialized by Gson under matching JSON
 * keys.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class SubmitOneTimeCodeRequestBody (
    @SerializedName("email")
    val email: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("source")
    val source: String
)
