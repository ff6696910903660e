/*
 * Links a site id to a flight id, each serialized under the same Gson name.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class SiteFlight(
    @SerializedName("siteId")
    val siteId: String,
    @SerializedName("flightId")
    val flightId: String,
)
