package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

/**
 * Accumulates fields one by one while a parser scans metadata. Setters overwrite, so keeping the
 * first value found is up to the caller.
 */
class MetadataExifParseResultCollector(
    private val mediaFileMetadata: MediaFileMetadata,
) {
    var timestampData: MetadataExifParseResultCollected.TimestampData? = null
        private set
    var latitude: Double? = null
        private set
    var longitude: Double? = null
        private set
    var absoluteAltitude: Double? = null
        private set
    var relativeAltitude: Double? = null
        private set
    var cameraYaw: Yaw? = null
        private set
    var cameraPitch: Double? = null
        private set
    var payloadSerialNumber: String? = null
        private set
    var imageWidth: Int? = null
        private set
    var imageHeight: Int? = null
        private set

    fun setCreateTimestampWithZone(timestampData: MetadataExifParseResultCollected.TimestampData) {
        this.timestampData = timestampData
    }

    fun setLatitude(value: Double) {
        latitude = value
    }

    fun setLongitude(value: Double) {
        longitude = value
    }

    fun setRelativeAltitude(value: Double) {
        relativeAltitude = value
    }

    fun setAbsoluteAltitude(value: Double) {
        absoluteAltitude = value
    }

    fun setCameraYaw(value: Yaw) {
        cameraYaw = value
    }

    fun setCameraPitch(value: Double) {
        cameraPitch = value
    }

    fun setPayloadSerialNumber(serial: String) {
        payloadSerialNumber = serial
    }

    fun setImageWidth(width: Int) {
        imageWidth = width
    }

    fun setImageHeight(height: Int) {
        imageHeight = height
    }

    /**
     * Needs all ten fields, including those buildOrNull treats as optional. Parsers use it only to
     * stop scanning early, so false here does not mean the result cannot be built.
     */
    val isComplete: Boolean
        get() = timestampData != null && latitude != null && longitude != null &&
            absoluteAltitude != null && cameraYaw != null && cameraPitch != null &&
            payloadSerialNumber != null && relativeAltitude != null && imageWidth != null &&
            imageHeight != null

    /**
     * Returns null if timestamp, latitude, longitude, absolute altitude or yaw is missing; the
     * other fields are passed through even when null.
     */
    fun buildOrNull(): MetadataExifParseResultCollected? {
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
