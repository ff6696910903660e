/*
 * Carries sign-up details as a JSON body; name and surname go out under the keys firstName and
 * lastName, and agreedTos is sent as a boolean.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class SignUpRequestBody(
    @SerializedName("firstName")
    val name: String,
    @SerializedName("lastName")
    val surname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("agreedTos")
    val agreedTos: Boolean,
    @SerializedName("source")
    val source: String
)
