/*
 * Reads DJI drone metadata from XMP: the attributes of each rdf:Description start tag are matched
 * against DJI tag names and copied into the collector. Each collector field is filled only while
 * it is still null, so the first value seen wins across several Description elements. Scanning of
 * a tag's attributes stops as soon as the collector reports isComplete. No simple EXIF data is
 * used afterwards; the collector is returned unchanged.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import com.garderix.shared.entities.Yaw
import org.xmlpull.v1.XmlPullParser

class DjiXmpParser : XmpParser() {

    override val type: ImagesSourceType
        get() = ImagesSourceType.DJI

    /**
     * Each tag list holds a single DJI attribute name, checked with contains().
     */
    override val createTimestampTag = listOf("xmp:CreateDate")
    override val latitudeTag = listOf("drone-dji:GpsLatitude")
    override val longitudeTag = listOf("drone-dji:GpsLongitude")
    override val relativeAltitudeTag = listOf("drone-dji:RelativeAltitude")
    override val absoluteAltitudeTag = listOf("drone-dji:AbsoluteAltitude")
    override val cameraYawTag = listOf("drone-dji:GimbalYawDegree")
    override val cameraPitchTag = listOf("drone-dji:GimbalPitchDegree")

    override val payloadSerialTag = listOf("drone-dji:DroneSerialNumber")

    companion object {
        private const val MAIN_INFO_TAG = "rdf:Description"
    }

    /**
     * Start tags other than rdf:Description are ignored, so values held in child elements are
     * never read.
     */
    override fun processStartTag(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        if (parser.name == MAIN_INFO_TAG) {
            for (i in 0 until parser.attributeCount) {
                val attrName = parser.getAttributeName(i)
                val attrValue = parser.getAttributeValue(i)

                when {
                    // This branch is skipped once collector.timestampData is non-null, rather than
                    // when createTimestampWithZone itself is set.
                    createTimestampTag.contains(attrName) && collector.timestampData == null -> {
                        collector.createTimestampWithZone = parseCreateTimestampWithZone(attrValue)
                    }
                    latitudeTag.contains(attrName) && collector.latitude == null -> {
                        collector.latitude = attrValue.toDouble()
                    }
                    longitudeTag.contains(attrName) && collector.longitude == null -> {
                        collector.longitude = attrValue.toDouble()
                    }
                    relativeAltitudeTag.contains(attrName) && collector.relativeAltitude == null -> {
                        attrValue.toDoubleOrNull()?.let { collector.relativeAltitude = it }
                    }
                    absoluteAltitudeTag.contains(attrName) && collector.absoluteAltitude == null -> {
                        attrValue.toDoubleOrNull()?.let { collector.absoluteAltitude = it }
                    }
                    cameraYawTag.contains(attrName) && collector.cameraYaw == null -> {
                        collector.cameraYaw = attrValue.toDouble().let { Yaw(it) }
                    }
                    cameraPitchTag.contains(attrName) && collector.cameraPitch == null -> {
                        collector.cameraPitch = attrValue.toDouble()
                    }
                    payloadSerialTag.contains(attrName) && collector.payloadSerialNumber == null -> {
                        // An empty serial is ignored, so a later attribute can still fill the
                        // field.
                        if (!attrValue.isNullOrEmpty()) {
                            collector.payloadSerialNumber = attrValue
                        }
                    }
                }

                if (collector.isComplete) break
            }
        }
    }

    /**
     * DJI adds nothing from the simple EXIF data, so the same collector instance is returned.
     */
    override fun postFillCollectorWithSimpleExifData(
        exifReadResult: MetadataExifReadResult,
        collector: MetadataExifParseResultCollector
    ): MetadataExifParseResultCollector = collector

}
