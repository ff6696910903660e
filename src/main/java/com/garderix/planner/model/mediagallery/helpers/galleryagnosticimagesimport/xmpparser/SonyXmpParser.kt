/*
 * Fills a collector for Sony images from two sources: attributes of rdf:Description elements in
 * the XMP, and values already read from the EXIF block. processStartTag ignores every other
 * element and walks the attributes. It sets altitude, yaw, pitch and serial only while each is
 * still null, and returns as soon as the collector reports itself complete.
 * postFillCollectorWithSimpleExifData supplies timestamp, position and altitude where still
 * missing, picks a yaw from several candidates and sets the image size.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import com.garderix.shared.entities.Yaw
import org.xmlpull.v1.XmlPullParser

class SonyXmpParser : XmpParser() {

    override val type: ImagesSourceType
        get() = ImagesSourceType.SONY

    override val createTimestampTag: List<String> = emptyList()

    override val latitudeTag: List<String> = emptyList()

    override val longitudeTag: List<String> = emptyList()

    override val relativeAltitudeTag: List<String> = emptyList()

    /**
     * These names are compared with attribute names rather than element names; the value is a
     * fraction string parsed by readDivideValue.
     */
    override val absoluteAltitudeTag: List<String> = listOf(
        "exif:GPSAltitude",
        "Pixhawk:Altitude",
    )

    override val cameraYawTag = listOf("Camera:Yaw")

    override val cameraPitchTag = listOf("Camera:Pitch")

    override val payloadSerialTag = listOf("Pixhawk:VehicleUuid")


    /**
     * Each EXIF value is copied only when the collector field is still null, so values already
     * present are kept. Image width and height are the exception and overwrite whenever EXIF has
     * them.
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

        // Candidates are tried in order, starting with the yaw already in the collector. The first
        // non-null, non-zero value wins, else an exact 0.0, else cameraYaw is left unchanged. For
        // example [0.0, null, 45.0, ...] yields 45.0, while [null, 0.0, null, ...] yields 0.0.
        listOf<Double?>(
            collector.cameraYaw?.clockwiseFromNorthDegrees,
            exifReadResult.readExifResult.cameraYawDegree,
            exifReadResult.readExifResult.gimbalYawDegree,
            exifReadResult.readExifResult.yawGpsImgDirection,
            exifReadResult.readExifResult.yawDegree,
            exifReadResult.readExifResult.yaw
        )
            .let { value ->
                value.firstOrNull { it != null && it != 0.0 } ?: value.firstOrNull { it == 0.0 }
            }
            ?.let { yaw ->  collector.cameraYaw = Yaw(yaw) }

        exifReadResult.readExifResult.imageWidth?.let { width -> collector.imageWidth = width }

        exifReadResult.readExifResult.imageHeight?.let { height -> collector.imageHeight = height }

        return collector
    }

    override fun processStartTag(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        val name = parser.name

        if (name != MAIN_INFO_TAG) {
            return
        }

        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)

            when {
                absoluteAltitudeTag.contains(attributeName) && collector.absoluteAltitude == null -> {
                    readDivideValue(attributeValue)?.let { altitude ->
                        collector.absoluteAltitude = altitude
                    }
                }
                // Non-numeric yaw or pitch text is skipped, leaving the field null so a later
                // attribute or element can still fill it.
                cameraYawTag.contains(attributeName) && collector.cameraYaw == null -> {
                    attributeValue.toDoubleOrNull()?.let { yaw ->
                        collector.cameraYaw = Yaw(yaw)
                    }
                }
                cameraPitchTag.contains(attributeName) && collector.cameraPitch == null -> {
                    attributeValue.toDoubleOrNull()?.let { pitch ->
                        collector.cameraPitch = normalizeCameraPitchPlus180Minus180FromDown(pitch) - 90
                    }
                }
                payloadSerialTag.contains(attributeName) && collector.payloadSerialNumber == null -> {
                    if (!attributeValue.isNullOrEmpty()) {
                        collector.payloadSerialNumber = attributeValue
                    }
                }
                else -> {
                }
            }

            // Checked after every attribute, so once the collector is complete the remaining
            // attributes of this element are not read.
            if (collector.isComplete) {
                return
            }
        }
    }

    /**
     * For example [absoluteAltitude] input "708/1"
     */
    private fun readDivideValue(valueAsString: String): Double? {
        // limit = 2 keeps everything after the first slash in the second part, and mapNotNull
        // drops parts that do not parse. So "708/1" gives 708.0, while "708", "a/1" or "1/2/3"
        // give null because fewer than two numbers remain. A zero denominator such as "5/0" yields
        // Infinity rather than null.
        val values = valueAsString.split("/", limit = 2).mapNotNull { string -> string.toDoubleOrNull() }
        if (values.size != 2) {
            return null
        }

        return values.first() / values.last()
    }

    companion object {
        private const val MAIN_INFO_TAG = "rdf:Description"
    }
}
