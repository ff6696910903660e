/*
 * Flattens a MetadataExifParseResult into a record of plain fields that can be stored as one row
 * keyed by the media file metadata id. The companion factory reads the nested values (that id,
 * latitude and longitude split apart, and yaw as degrees clockwise from north) and copies the
 * other fields across one by one.
 */
package com.garderix.planner.entities.database

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult

/**
 * @param id mediaFileMetadataId
 */
class MetadataExifParseResultDto(
    val id: String,
    val userId: Int,
    val orgId: Long,
    val createTimestamp: Long,
    val timeZone: String,
    val lat: Double,
    val lng: Double,
    val absoluteAltitude: Double,
    val relativeAltitude: Double?,
    val cameraYaw: Double,
    val cameraPitch: Double?,
    val payloadSerialNumber: String?,
    val inspectionReportId: String,
    val assetName: String,
) {
    companion object {
        fun from(metadata: MetadataExifParseResult): MetadataExifParseResultDto {
            // A null asset name or inspection report id becomes an empty string, so those two
            // fields are never null, while relative altitude, camera pitch and payload serial
            // number keep their nulls.
            return MetadataExifParseResultDto(
                id = metadata.mediaFileMetadata.agnosticImageMetadataId,
                userId = metadata.userId,
                orgId = metadata.orgId,
                assetName = metadata.assetName ?: "",
                createTimestamp = metadata.createTimestamp,
                timeZone = metadata.timeZone,
                lat = metadata.latLng.latitude,
                lng = metadata.latLng.longitude,
                absoluteAltitude = metadata.absoluteAltitude,
                relativeAltitude = metadata.relativeAltitude,
                cameraYaw = metadata.cameraYaw.clockwiseFromNorthDegrees,
                cameraPitch = metadata.cameraPitch,
                payloadSerialNumber = metadata.payloadSerialNumber,
                inspectionReportId = metadata.inspectionReportId ?: "",
            )
        }
    }
}
