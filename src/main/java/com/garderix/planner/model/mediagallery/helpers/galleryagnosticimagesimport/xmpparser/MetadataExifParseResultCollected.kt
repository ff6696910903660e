/*
 * Holds one image's parsed capture metadata as an immutable value: position, altitudes, camera
 * angles, serial and size. The nested sealed type lets the capture time be either a plain local
 * date-time or a numeric timestamp paired with a zone name.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

import java.time.LocalDateTime

data class MetadataExifParseResultCollected(
    val mediaFileMetadata: MediaFileMetadata,
    val timestampData: TimestampData,
    val latLng: Point2d,
    val absoluteAltitude: Double,
    val relativeAltitude: Double?,
    val cameraYaw: Yaw,
    val cameraPitch: Double?,
    val payloadSerialNumber: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
) {
    sealed class TimestampData {
        data class WithoutZone(val localDateTime: LocalDateTime) : TimestampData()
        data class Zoned(val createTimestamp: Long, val timeZone: String) : TimestampData()
    }
}
