/*
 * Holds one inspection standard's components and conditions for an asset type, built from a
 * response body.
 */
package com.garderix.planner.entities.database

import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardBody

data class InspectionStandardDto(
    val id: String,
    val orgId: Long,
    val assetType: Int,
    val components: List<String>,
    val conditions: List<String>,
    val createTime: Long
) {
    companion object {
        /**
         * The id comes from the body's guid, and orgId comes from the caller, not from the body.
         */
        fun fromResponseBody(responseBody: InspectionStandardBody, orgId: Long) =
            InspectionStandardDto(
                responseBody.guid,
                orgId,
                responseBody.assetType,
                responseBody.components,
                responseBody.conditions,
                responseBody.createTime
            )
    }
}
