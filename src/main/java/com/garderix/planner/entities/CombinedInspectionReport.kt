/*
 * Pairs stored combined report data with an id and a sync state, and flattens it into an
 * InspectionReport. getInspectionReport copies each field across but takes the sync status and
 * timestamp from its arguments. It also parses the status string into an enum and maps the asset
 * type string to a numeric id, and both conversions fall back to defaults instead of failing.
 */
package com.garderix.planner.entities

import com.garderix.planner.model.persistance.repositories.sync.mission.CombinedInspectionReportData
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.AssetType.Companion.toAssetTypeId

/**
 * The syncStatus and syncTimestamp properties are not read by getInspectionReport, which uses its
 * own parameters instead.
 */
data class CombinedInspectionReport(
    val reportData: CombinedInspectionReportData,
    val id: String,
    val syncStatus: SyncStatus,
    val syncTimestamp: Long?
) {
    /**
     * Builds the report field by field; assetLatLng's x becomes the latitude and y the longitude,
     * and both are null when the point is absent.
     */
    fun getInspectionReport(
        syncStatus: SyncStatus,
        syncTimestamp: Long?
    ) = InspectionReport(
        id = id,
        androidId = reportData.androidId,
        startTime = reportData.startTime,
        endTime = reportData.endTime,
        timeZone = reportData.timeZone,
        siteId = reportData.siteId,
        siteName = reportData.siteName,
        assetId = reportData.assetId,
        assetName = reportData.assetName,

        assetType = reportData.assetType,
        assetLatitude = reportData.assetLatLng?.x,
        assetLongitude = reportData.assetLatLng?.y,
        assetMetadata = reportData.assetMetadata,
        imagesCount = reportData.imagesCount,
        photoTriggersCount = reportData.photoTriggersCount,
        uploadedImageCount = reportData.uploadedImageCount,
        userId = reportData.userId,
        orgId = reportData.orgId,
        pilotName = reportData.pilotName,
        deviceSN = reportData.deviceSN,
        droneSN = reportData.droneSN,
        droneModelId = reportData.droneModelId,
        cameraModelId = reportData.cameraModelId,
        inspectionType = reportData.inspectionType,
        inspectionTypeId = reportData.inspectionTypeId,
        inspectionTypeName = reportData.inspectionTypeName,
        flightLogName = reportData.flightLogName,
        reportStatus = getReportStatus(reportData.reportStatus),
        // Unknown or missing asset types fall back to id 1
        assetTypeId = reportData.assetType?.let {
            // The inner fallback covers a string that fromString cannot map, and the outer one
            // covers a null assetType.
            AssetType.fromString(it)?.toAssetTypeId() ?: 1
        } ?: 1,
        appLogName = reportData.appLogName,
        isAgnosticReport = reportData.isAgnosticReport,
        androidMetadata = reportData.androidMetadata,

        syncStatus = syncStatus,
        syncTimestamp = syncTimestamp
    )

    /**
     * Looks up the stored status by exact, case-sensitive enum constant name, so "completed" would
     * not match COMPLETED.
     */
    private fun getReportStatus(status: String) = try {
        InspectionReportStatus.valueOf(status)
    } catch (e: Exception) {
        // An unrecognised status name yields COMPLETED instead of aborting the conversion.
        InspectionReportStatus.COMPLETED
    }
}
