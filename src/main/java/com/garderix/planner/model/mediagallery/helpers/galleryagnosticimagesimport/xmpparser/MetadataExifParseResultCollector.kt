/*
 * Gathers metadata fields one at a time as a parser finds them, then turns them into a
 * MetadataExifParseResultCollected. Parsers write the public mutable fields and may stop early
 * once isComplete is true. They call buildOrNull at the end. The file metadata given at
 * construction is passed through unchanged.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

class MetadataExifParseResultCollector(
    private val mediaFileMetadata: MediaFileMetadata,
) {
    var timestampData: MetadataExifParseResultCollected.TimestampData? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var absoluteAltitude: Double? = null
    var relativeAltitude: Double? = null
    var cameraYaw: Yaw? = null
    var cameraPitch: Double? = null
    var payloadSerialNumber: String? = null
    var imageWidth: Int? = null
    var imageHeight: Int? = null

    /**
     * The parsers' name for the capture time with its zone; the same value as timestampData.
     */
    var createTimestampWithZone: MetadataExifParseResultCollected.TimestampData?
        get() = timestampData
        set(value) {
            // Writes the same backing field, so a parser that checks timestampData sees the value
            // set here.
            timestampData = value
        }

    /**
     * Stricter than buildOrNull, because all ten fields must be set: a collector lacking only
     * cameraPitch is incomplete yet still builds.
     */
    val isComplete: Boolean
        get() = timestampData != null && latitude != null && longitude != null &&
            absoluteAltitude != null && cameraYaw != null && cameraPitch != null &&
            payloadSerialNumber != null && relativeAltitude != null && imageWidth != null &&
            imageHeight != null

    fun buildOrNull(): MetadataExifParseResultCollected? {
        // Only timestamp, latitude, longitude, absolute altitude and yaw are required, and any
        // missing one yields null. The other fields pass through as null.
        val timestampData = timestampData ?: return null
        val latitude = latitude ?: return null
        val longitude = longitude ?: return null
        val absoluteAltitude = absoluteAltitude ?: return null
        val cameraYaw = cameraYaw ?: return null
        return MetadataExifParseResultCollected(
            mediaFileMetadata = mediaFileMetadata,
            timestampData = timestampData,
            latLng = Point2d(latitude, longitude),
            absoluteAltitude = absoluteAltitude,
            relativeAltitude = relativeAltitude,
            cameraYaw = cameraYaw,
            cameraPitch = cameraPitch,
            payloadSerialNumber = payloadSerialNumber,
            imageWidth = imageWidth,
            imageHeight = imageHeight,
        )
    }
}
