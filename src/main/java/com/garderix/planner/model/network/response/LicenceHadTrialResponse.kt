/*
 * Maps the JSON key isTrial onto a single boolean flag.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class LicenceHadTrialResponse(
    @SerializedName("isTrial")
    val isTrial: Boolean,
)
