/*
 * Holds one inspection report as an immutable record that the sync layer handles through
 * SyncableEntity, plus a nested enum that maps a free-text inspection type to a fixed category.
 */
package com.garderix.planner.entities

import com.garderix.planner.model.network.request.sync.SyncableEntity

/**
 * Only id, syncStatus and syncTimestamp come from SyncableEntity; unless given, a new report
 * starts as UPDATED with a null syncTimestamp, and since every field is val, changes go through
 * copy().
 */
data class InspectionReport(
    override val id: String,
    val androidId: String,
    val startTime: Long,
    val endTime: Long,
    val timeZone: String,
    val siteId: String?,
    val siteName: String?,
    val assetId: String?,
    val assetName: String?,
    val assetType: String?,
    val assetLatitude: Double?,
    val assetLongitude: Double?,
    val assetMetadata: String?,
    val imagesCount: Int,
    val photoTriggersCount: Int,
    val uploadedImageCount: Int,
    val userId: Long,
    val orgId: Long,
    val pilotName: String?,
    val deviceSN: String?,
    val droneSN: String?,
    val droneModelId: String?,
    val cameraModelId: String?,
    val inspectionType: String,
    val inspectionTypeId: String,
    val inspectionTypeName: String,
    val flightLogName: String,
    val reportStatus: InspectionReportStatus,
    val assetTypeId: Int?,
    val appLogName: String?,
    val isAgnosticReport: Boolean,
    val androidMetadata: AndroidReportMetadata?,
    override val syncStatus: SyncStatus = SyncStatus.UPDATED,
    override val syncTimestamp: Long? = null
) : SyncableEntity {

    enum class InspectionType {
        MISSION, ORBIT, MANUAL, GUIDED, DEVICE_CAMERA, UNKNOWN;

        companion object {
            // Case-insensitive lookup by name; unmatched values map to UNKNOWN
            fun from(value: String?): InspectionType {
                // A null value matches no name because equals against null is false, so null also
                // gives UNKNOWN; "orbit" gives ORBIT.
                return entries.firstOrNull {
                    it.name.equals(value, ignoreCase = true)
                } ?: UNKNOWN
            }
        }
    }
}
