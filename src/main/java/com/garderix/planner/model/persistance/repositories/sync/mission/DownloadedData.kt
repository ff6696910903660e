/*
 * Gson model of one downloaded sync record: guid, user and organization ids, and the JSON
 * updateTime read into syncTime, with the payload kept as a raw JsonElement.
 */
package com.garderix.planner.model.persistance.repositories.sync.mission

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DownloadedData(
        @SerializedName("guid") val guid: String,
        @SerializedName("userId") val userId: Int,
        @SerializedName("organizationId") val organizationId: Int,
        @SerializedName("updateTime") val syncTime: Long,
        @SerializedName("data") val data: JsonElement
)
