/*
 * Links a mission to a site; Gson maps missionId from the JSON key missionGuid.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class SiteMission(
    @SerializedName("missionGuid") val missionId: String,
    @SerializedName("siteId") val siteId: String
)
