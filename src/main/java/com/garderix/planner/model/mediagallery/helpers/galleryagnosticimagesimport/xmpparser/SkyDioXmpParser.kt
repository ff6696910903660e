/*
 * Reads Skydio drone metadata from XMP elements whose text holds each value, filling a shared
 * collector one start tag at a time. processStartTag matches the current element name against each
 * tag list. For each field it fills the value only while the collector's entry is still null, so
 * the first occurrence in the document wins. Yaw and pitch sit inside an orientation element and
 * are read by readCameraYawAndPitch, which consumes parser events up to that element's end tag. No
 * data is taken from the plain EXIF read result.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import com.garderix.shared.entities.Yaw
import org.xmlpull.v1.XmlPullParser

class SkyDioXmpParser : XmpParser() {

    override val type: ImagesSourceType = ImagesSourceType.SKYDIO

    override val createTimestampTag = listOf("xmp:CreateDate")

    override val latitudeTag = listOf("drone-skydio:Latitude")

    override val longitudeTag = listOf("drone-skydio:Longitude")

    override val relativeAltitudeTag = listOf("drone-skydio:RelativeAltitude")

    override val absoluteAltitudeTag = listOf("drone-skydio:AbsoluteAltitude")

    override val cameraYawTag = listOf("drone-skydio:Yaw")

    override val cameraPitchTag = listOf("drone-skydio:Pitch")

    override val payloadSerialTag = listOf("drone-skydio:VehicleId")

    /**
     * Returns the collector untouched, so for this source every field comes from the XMP tags
     * handled below.
     */
    override fun postFillCollectorWithSimpleExifData(
        exifReadResult: MetadataExifReadResult,
        collector: MetadataExifParseResultCollector,
    ) = collector

    override fun processStartTag(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        val name = parser.name
        fun isSearchedTag(tags: List<String>) = tags.contains(name)

        when {
            // The when takes only the first matching branch, and each guard also requires the
            // field to be unset, so a repeated tag falls through to the empty else and is ignored.
            isSearchedTag(createTimestampTag) && collector.timestampData == null -> {
                val rawTimestamp = parser.nextText()
                collector.createTimestampWithZone = parseCreateTimestampWithZone(rawTimestamp)
            }
            isSearchedTag(latitudeTag) && collector.latitude == null -> {
                collector.latitude = parser.nextText().toDouble()
            }
            isSearchedTag(longitudeTag) && collector.longitude == null -> {
                collector.longitude = parser.nextText().toDouble()
            }
            isSearchedTag(relativeAltitudeTag) && collector.relativeAltitude == null -> {
                val value = parser.nextText().toDoubleOrNull()
                if (value != null) {
                    collector.relativeAltitude = value
                }
            }
            isSearchedTag(absoluteAltitudeTag) && collector.absoluteAltitude == null -> {
                val value = parser.nextText().toDoubleOrNull()
                if (value != null) {
                    collector.absoluteAltitude = value
                }
            }
            // This branch has no null guard, so the orientation block is entered every time it
            // appears; the inner loop skips yaw or pitch values that are already set.
            CAMERA_ORIENTATION_NED_TAG.contains(name) -> {
                readCameraYawAndPitch(parser, collector)
            }
            isSearchedTag(payloadSerialTag) && collector.payloadSerialNumber == null -> {
                val value = parser.nextText()
                if (!value.isNullOrEmpty()) {
                    collector.payloadSerialNumber = value
                }
            }
            else -> {
            }
        }
    }

    private fun readCameraYawAndPitch(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        var event = parser.next()
        // nextText on a child leaves the parser on that child's end tag, so the following next()
        // moves on to the next sibling. The loop exits only on the orientation element's own end
        // tag, leaving the parser there for the caller.
        while (!(event == XmlPullParser.END_TAG && parser.name == CAMERA_ORIENTATION_NED_TAG)) {
            if (event == XmlPullParser.START_TAG) {
                val name = parser.name

                when {
                    cameraYawTag.contains(name) && collector.cameraYaw == null -> {
                        collector.cameraYaw = Yaw(parser.nextText().toDouble())
                    }
                    cameraPitchTag.contains(name) && collector.cameraPitch == null -> {
                        collector.cameraPitch = parser.nextText().toDouble()
                    }
                }
            }

            event = parser.next()
        }
    }

    companion object {
        private const val CAMERA_ORIENTATION_NED_TAG = "drone-skydio:CameraOrientationNED"
    }
}
