/*
 * Carries an email, a password and a source tag as the JSON body of a password-restoring request.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class PasswordRestoringRequestBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("source")
    val source: String
)
