/*
 * Holds image metadata decoded from JSON by kotlinx.serialization, mapping tag keys such as
 * DateTimeOriginal or GPSLatitude onto typed properties; each property defaults to null, so any
 * key missing from the input stays null.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * When decoding JSON, createTimestamp also accepts the key DateTime, but encoding always writes
 * DateTimeOriginal; the five yaw properties are kept apart, with none preferred here.
 */
@Serializable
data class ReadExifResult(
    @SerialName("DateTimeOriginal")
    @JsonNames("DateTime")
    val createTimestamp: String? = null,
    @SerialName("GPSLatitude")
    val latitude: Double? = null,
    @SerialName("GPSLongitude")
    val longitude: Double? = null,
    @SerialName("GPSAltitude")
    val absoluteAltitude: Double? = null,
    @SerialName("CameraYawDegree")
    val cameraYawDegree: Double? = null,
    @SerialName("GimbalYawDegree")
    val gimbalYawDegree: Double? = null,
    @SerialName("GPSImgDirection")
    val yawGpsImgDirection: Double? = null,
    @SerialName("YawDegree")
    val yawDegree: Double? = null,
    @SerialName("yaw")
    val yaw: Double? = null,
    @SerialName("SerialNumber")
    val payloadSerialNumber: String? = null,
    @SerialName("GPSDateTime")
    val gpsDateTime: String? = null,
    @SerialName("ImageWidth")
    val imageWidth: Int? = null,
    @SerialName("ImageHeight")
    val imageHeight: Int? = null,
    @SerialName("XMP")
    val xmp: String? = null
)
