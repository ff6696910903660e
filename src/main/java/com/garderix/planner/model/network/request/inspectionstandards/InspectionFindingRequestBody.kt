/*
 * Describes an inspection finding by its guid, report, asset and Standard, annotated for both Gson
 * and kotlinx.serialization.
 */
package com.garderix.planner.model.network.request.inspectionstandards

import com.garderix.planner.entities.database.Standard
import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class InspectionFindingRequestBody (
    @SerializedName("guid")
    val guid: String,

    @SerializedName("inspectionReportGuid")
    val inspectionReportId: String,

    @SerializedName("assetId")
    val assetId: String,

    @SerializedName("standard")
    val standard: Standard
)
