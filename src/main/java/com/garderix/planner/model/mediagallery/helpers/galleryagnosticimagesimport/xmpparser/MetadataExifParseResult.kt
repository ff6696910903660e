/*
 * Holds the metadata collected for one media file together with the user and organisation it
 * belongs to. The companion's from builds it from a collected result plus zoned timestamp data,
 * and the location, folder name and thermal flag are derived from the stored fields.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import kotlin.text.Regex
import kotlin.text.RegexOption

data class MetadataExifParseResult(
    val mediaFileMetadata: MediaFileMetadata,
    val createTimestamp: Long,
    val timeZone: String,
    val latLng: Point2d,
    val absoluteAltitude: Double,
    val relativeAltitude: Double?,
    val cameraYaw: Yaw,
    val cameraPitch: Double?,
    val payloadSerialNumber: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val inspectionReportId: String? = null,
    val assetName: String? = null,
    val userId:Int,
    val orgId: Long,
){
    /**
     * Built in the class body, so it is left out of equals, hashCode and copy parameters, but copy
     * recomputes it. It pairs latLng with absoluteAltitude, not relativeAltitude.
     */
    val location : Point3d =  Point3d(latLng, absoluteAltitude)

    // Second segment of the URL-encoded ("%2f"-separated) file path
    val folderName: String?
        get() {
            val filePath = mediaFileMetadata.filePath ?: return null
            // For example "a%2Fb%2Fc.jpg" splits into a, b and c.jpg, giving "b". A path with no
            // separator gives null.
            return filePath.split(Regex("%2f", RegexOption.IGNORE_CASE)).getOrNull(1)
        }

    // An image is taken as thermal when either known dimension is below the threshold
    val isThermalImage: Boolean
        get() = (imageWidth != null && imageWidth < THERMAL_IMAGE_SIZE_THRESHOLD)
                || (imageHeight != null && imageHeight < THERMAL_IMAGE_SIZE_THRESHOLD)

    companion object{
        // A 640x512 image counts as thermal, 4000x3000 does not, and null dimensions never count.
        private const val THERMAL_IMAGE_SIZE_THRESHOLD = 700
        // Accepts only the Zoned timestamp variant, so a time zone must be resolved first.
        // inspectionReportId and assetName keep their null defaults.
        fun from(
            userId:Int,
            orgId: Long,
            timestampData: MetadataExifParseResultCollected.TimestampData.Zoned,
        metadata: MetadataExifParseResultCollected,
        ) = MetadataExifParseResult(
            userId = userId,
            orgId = orgId,
            mediaFileMetadata = metadata.mediaFileMetadata,
            createTimestamp = timestampData.createTimestamp,
            timeZone = timestampData.timeZone,
            latLng = metadata.latLng,
            absoluteAltitude = metadata.absoluteAltitude,
            relativeAltitude = metadata.relativeAltitude,
            cameraYaw = metadata.cameraYaw,
            cameraPitch = metadata.cameraPitch,
            payloadSerialNumber = metadata.payloadSerialNumber,
            imageWidth = metadata.imageWidth,
            imageHeight = metadata.imageHeight,
    )
    }
}
