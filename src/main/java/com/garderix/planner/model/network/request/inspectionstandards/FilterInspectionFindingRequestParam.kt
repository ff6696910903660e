/*
 * Pairs an inspection report id with an asset id, marked for kotlinx.serialization.
 */
package com.garderix.planner.model.network.request.inspectionstandards

import kotlinx.serialization.Serializable

@Serializable
data class FilterInspectionFindingRequestParam(
    val inspectionReportId : String,
    val assetId: String
)
