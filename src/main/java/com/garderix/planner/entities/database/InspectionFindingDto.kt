/*
 * Holds one inspection finding as a serializable, syncable record and builds it from a network
 * response body. fromResponseBody copies each response field in constructor order, puts the
 * response's userId into reporterUserId, and takes the sync timestamp and status from the caller.
 */
package com.garderix.planner.entities.database

import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.network.response.inspectionstandards.InspectionFindingResponseBody
import kotlinx.serialization.Serializable

@Serializable
data class InspectionFindingDto(
    override val id: String,
    val inspectionReportId: String,
    val assetId: String,
    val standard: Standard,
    val criticalityLevel: Int,
    val organizationId: Int,
    val reporterUserId: Int,
    val createTime: String,
    override val syncStatus: SyncStatus = SyncStatus.UPDATED,
    override val syncTimestamp: Long? = null,
) : SyncableEntity {
    /**
     * Adds nothing of its own, so the sync map is whatever the SyncableEntity default builds.
     */
    override fun toSyncObject(): Map<String, Any?> =
        super.toSyncObject()

    companion object {
        // Positional arguments must keep the constructor's field order; the sync fields are passed
        // by name, so their defaults are never used here.
        fun fromResponseBody(
            responseBody: InspectionFindingResponseBody,
            syncTimestamp: Long?,
            syncStatus: SyncStatus
        ) = InspectionFindingDto(
            responseBody.id,
            responseBody.inspectionReportId,
            responseBody.assetId,
            responseBody.standard,
            responseBody.criticalityLevel,
            responseBody.organizationId,
            responseBody.userId,
            responseBody.createTime,
            syncTimestamp = syncTimestamp,
            syncStatus = syncStatus
        )
    }
}
