/*
 * Builds Soten image metadata mostly from the EXIF read result and reads only camera yaw and pitch
 * from XMP element text. processStartTag handles just the two Camera tags and ignores every other
 * element; the remaining tag lists are empty. postFillCollectorWithSimpleExifData copies
 * timestamp, latitude, longitude, absolute altitude and payload serial from EXIF into any
 * collector field that is still null.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import com.garderix.shared.entities.Yaw
import org.xmlpull.v1.XmlPullParser

class SotenXmpParser : XmpParser() {
    override val type: ImagesSourceType = ImagesSourceType.SOTEN

    override val createTimestampTag: List<String> = emptyList()

    override val latitudeTag: List<String> = emptyList()

    override val longitudeTag: List<String> = emptyList()

    override val relativeAltitudeTag: List<String> = emptyList()

    override val absoluteAltitudeTag: List<String> = emptyList()

    override val cameraYawTag = listOf("Camera:Yaw")

    override val cameraPitchTag = listOf("Camera:Pitch")

    override val payloadSerialTag: List<String> = emptyList()

    /**
     * Existing collector values take precedence, and a null EXIF value leaves the field as it was.
     */
    override fun postFillCollectorWithSimpleExifData(
        exifReadResult: MetadataExifReadResult,
        collector: MetadataExifParseResultCollector,
    ): MetadataExifParseResultCollector {
        exifReadResult.readExifResult.createTimestamp?.let { rawTimestamp ->
            if (collector.timestampData == null) {
                collector.createTimestampWithZone = parseCreateTimestampWithZone(rawTimestamp)
            }
        }

        exifReadResult.readExifResult.latitude?.let { latitude ->
            if (collector.latitude == null) {
                collector.latitude = latitude
            }
        }

        exifReadResult.readExifResult.longitude?.let { longitude ->
            if (collector.longitude == null) {
                collector.longitude = longitude
            }
        }

        exifReadResult.readExifResult.absoluteAltitude?.let { absoluteAltitude ->
            if (collector.absoluteAltitude == null) {
                collector.absoluteAltitude = absoluteAltitude
            }
        }

        exifReadResult.readExifResult.payloadSerialNumber?.let { payloadSerialNumber ->
            if (collector.payloadSerialNumber == null) {
                collector.payloadSerialNumber = payloadSerialNumber
            }
        }

        return collector
    }

    override fun processStartTag(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        val name = parser.name
        when {
            cameraYawTag.contains(name) && collector.cameraYaw == null -> {
                parser.nextText().toDoubleOrNull()?.let { cameraYaw ->
                    collector.cameraYaw = Yaw(cameraYaw)
                }
            }
            // The pitch goes through the shared base helper and is then offset by -90 before
            // storing, the same conversion the Sony parser applies to its pitch attribute.
            cameraPitchTag.contains(name) && collector.cameraPitch == null -> {
                parser.nextText().toDoubleOrNull()?.let { cameraPitch ->
                    collector.cameraPitch = normalizeCameraPitchPlus180Minus180FromDown(cameraPitch) - 90
                }
            }
            else -> {
            }
        }
    }
}
