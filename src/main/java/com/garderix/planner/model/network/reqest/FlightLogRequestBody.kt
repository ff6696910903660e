/*
 * Request body with three nullable fields: email, password hash and custom URL, each serialized
 * under its own name.
 */
package com.garderix.planner.model.network.reqest

import com.google.gson.annotations.SerializedName

data class FlightLogRequestBody(
    @SerializedName("emailDlb")
    val emailDlb: String?,
    @SerializedName("passHashDlb")
    val passHashDlb: String?,
    @SerializedName("customUrlDlb")
    val customUrlDlb: String?
)
