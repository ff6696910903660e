/*
 * Gson request body with three nullable fields. By default Gson leaves null fields out when
 * serializing.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class FlightLogRequestBody(
    @SerializedName("emailDlb")
    val emailDlb: String?,
    @SerializedName("passHashDlb")
    val passHashDlb: String?,
    @SerializedName("customUrlDlb")
    val customUrlDlb: String?,
)
