/*
 * Gson request body carrying a new password and a source string, each under its own field name.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class CreatePasswordRequestBody(
    @SerializedName("newPassword")
    val newPassword: String,
    @SerializedName("source")
    val source: String,
)
