/*
 * Describes a licence type; its id is one of the values joined into
 * LicenceResponse.licenceToSignString.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class LicenceTypeResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("periodId")
    val periodId: Int,
)
