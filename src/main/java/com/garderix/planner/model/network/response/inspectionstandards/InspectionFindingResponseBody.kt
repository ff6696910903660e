/*
 * Holds one inspection finding read from JSON, mapping server keys such as guid and
 * inspectionReportGuid onto Kotlin property names and keeping both timestamps as unparsed strings.
 */
package com.garderix.planner.model.network.response.inspectionstandards

import com.garderix.planner.entities.database.Standard
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys, but kotlinx.serialization ignores them and would expect keys
 * named after the properties, such as id rather than guid.
 */
@Serializable
data class InspectionFindingResponseBody(
    @SerializedName("guid") val id: String,
    @SerializedName("inspectionReportGuid") val inspectionReportId: String,
    @SerializedName("assetId") val assetId: String,
    @SerializedName("standard") val standard: Standard,
    @SerializedName("criticalityLevel") val criticalityLevel: Int,
    @SerializedName("organizationId") val organizationId: Int,
    @SerializedName("userId") val userId: Int,
    @SerializedName("createTime") val createTime: String,
    @SerializedName("updateTime") val updateTime: String,
)
