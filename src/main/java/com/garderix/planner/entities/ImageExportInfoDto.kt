/*
 * Converts image export records between the Gson JSON form and the ImageExportInfo entity. The
 * @SerializedName keys map JSON fields onto differently named properties, such as jobId to
 * reportId, missionGuid to assetId, name to originalFileName and hashFile to imageHash. toEntity
 * and fromEntity go in opposite directions. The geographic position travels as one nested point
 * object in JSON but as three separate coordinate values on the entity.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.utils.generateGuid
import com.google.gson.annotations.SerializedName

/**
 * The guid is not taken from the entity: fromEntity fills it with a newly generated value, and
 * toEntity does not pass it on.
 */
data class ImageExportInfoDto(
    @SerializedName("guid") val id: String,
    @SerializedName("jobId") val reportId: String?,
    @SerializedName("userId") val userId: Int?,
    @SerializedName("organizationId") val orgId: Long?,
    @SerializedName("exportType") val exportType: String?,
    @SerializedName("exportTime") val exportTime: Long?,
    @SerializedName("alias") val alias: String?,
    @SerializedName("containerBlobName") val containerBlobName: String?,
    @SerializedName("pathBlob") val pathBlob: String?,

    @SerializedName("fileName") val fileName: String,
    @SerializedName("name") val originalFileName: String,
    @SerializedName("hashFile") val imageHash: String,
    @SerializedName("fileSize") val fileSize: Long,
    @SerializedName("width") val imageWidth: Int?,
    @SerializedName("height") val imageHeight: Int?,
    @SerializedName("missionGuid") val assetId: String?,
    @SerializedName("missionName") val assetName: String?,
    @SerializedName("timestampStartMission") val inspectionStartTime: Long?,
    @SerializedName("point") val point: JsonGeoPoint?,
    @SerializedName("timeZone") val timeZone: String?,
    @SerializedName("deviceSN") val deviceSN: String?,
    @SerializedName("droneSN") val droneSN: String?,
    @SerializedName("createTimeUTC") val createTimeUTC: Long?,
) {
    /**
     * A null exportType becomes "S3" and a null exportTime becomes 0, so the entity always gets
     * non-null values for both. The first argument is originalFileName. A null point yields null
     * for all three coordinates.
     */
    fun toEntity() =
        ImageExportInfo(
            originalFileName,
            reportId,
            userId,
            orgId,
            exportType ?: "S3",
            exportTime ?: 0L,
            alias,
            containerBlobName,
            pathBlob,
            fileName,
            originalFileName,
            imageHash,
            fileSize,
            imageWidth,
            imageHeight,
            assetId,
            assetName,
            inspectionStartTime,
            point?.x,
            point?.y,
            point?.z,
            timeZone,
            deviceSN,
            droneSN,
            createTimeUTC,
        )

    companion object {
        // Each call generates a new guid, so converting the same entity twice gives DTOs with
        // different ids. The point is built from latitude, longitude and altitude only when all
        // three are non-null. If any one is missing, the point is null and the other two values
        // are dropped.
        fun fromEntity(entity: ImageExportInfo) =
            ImageExportInfoDto(
                generateGuid(),
                entity.reportId,
                entity.userId,
                entity.orgId,
                entity.exportType,
                entity.exportTime,
                entity.alias,
                entity.containerBlobName,
                entity.pathBlob,
                entity.fileName,
                entity.originalFileName,
                entity.imageHash,
                entity.fileSize,
                entity.imageWidth,
                entity.imageHeight,
                entity.assetId,
                entity.assetName,
                entity.inspectionStartTime,
                if (entity.gpsLatitude != null && entity.gpsLongitude != null && entity.gpsAltitude != null) JsonGeoPoint(
                    Point(entity.gpsLatitude!!, entity.gpsLongitude!!, entity.gpsAltitude!!)
                ) else null,
                entity.timeZone,
                entity.deviceSN,
                entity.droneSN,
                entity.createTimeUTC,
            )
    }
}
