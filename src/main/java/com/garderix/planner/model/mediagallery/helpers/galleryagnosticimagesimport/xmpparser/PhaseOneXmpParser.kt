/*
 * Reads capture metadata from XMP for the PHASE_ONE source, taking values from the attributes of
 * rdf:Description start tags. For each attribute whose name is in one of the tag lists, it parses
 * the value and stores it in the shared collector, but only while that field is still empty, so
 * the first parsed value wins. Coordinates and altitudes use their own text formats, handled by
 * two private helpers. No simple EXIF data is merged afterwards.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import com.garderix.shared.entities.Yaw

import org.xmlpull.v1.XmlPullParser

class PhaseOneXmpParser : XmpParser() {

    companion object {
        private const val MAIN_INFO_TAG = "rdf:Description"
    }

    override val type: ImagesSourceType
        get() = ImagesSourceType.PHASE_ONE
    override val createTimestampTag: List<String>
        get() = listOf("exif:GPSTimeStamp")
    override val latitudeTag: List<String>
        get() = listOf("exif:GPSLatitude")
    override val longitudeTag: List<String>
        get() = listOf("exif:GPSLongitude")
    override val relativeAltitudeTag: List<String>
        get() = listOf("aerialgps:GPSAltitudeAboveTakeOff")
    override val absoluteAltitudeTag: List<String>
        get() = listOf("exif:GPSAltitude")
    override val cameraYawTag: List<String>
        get() = listOf("Camera:Yaw")
    override val cameraPitchTag: List<String>
        get() = listOf("Camera:Pitch")
    override val payloadSerialTag: List<String>
        get() = listOf("aux:SerialNumber")

    override fun processStartTag(parser: XmlPullParser, collector: MetadataExifParseResultCollector) {
        if (parser.name != MAIN_INFO_TAG) return
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            when {
                // Names are compared exactly, namespace prefix included. A matching attribute
                // whose field is already set falls through without effect.
                attributeName in createTimestampTag && collector.timestampData == null -> {
                    collector.createTimestampWithZone = parseCreateTimestampWithZone(attributeValue)
                }
                attributeName in latitudeTag && collector.latitude == null -> {
                    // A value that fails to parse leaves the field null, so a later attribute with
                    // the same name can still fill it.
                    readCoordinate(attributeValue, 'S')?.let { collector.latitude = it }
                }
                attributeName in longitudeTag && collector.longitude == null -> {
                    readCoordinate(attributeValue, 'W')?.let { collector.longitude = it }
                }
                attributeName in relativeAltitudeTag && collector.relativeAltitude == null -> {
                    readAltitude(attributeValue)?.let { collector.relativeAltitude = it }
                }
                attributeName in absoluteAltitudeTag && collector.absoluteAltitude == null -> {
                    readAltitude(attributeValue)?.let { collector.absoluteAltitude = it }
                }
                attributeName in cameraYawTag && collector.cameraYaw == null -> {
                    attributeValue.toDoubleOrNull()?.let { collector.cameraYaw = Yaw(it) }
                }
                attributeName in cameraPitchTag && collector.cameraPitch == null -> {
                    attributeValue.toDoubleOrNull()?.let { collector.cameraPitch = it }
                }
                attributeName in payloadSerialTag && collector.payloadSerialNumber == null -> {
                    if (!attributeValue.isNullOrEmpty()) {
                        collector.payloadSerialNumber = attributeValue
                    }
                }
            }
            // Stops scanning this tag's remaining attributes once every collector field is set.
            if (collector.isComplete) break
        }
    }

    // Parses a "numerator/denominator" fraction.
    private fun readAltitude(altitudeAsString: String): Double? {
        // Splitting with limit 2 and then checking the count means both halves must parse.
        // "12345/100" gives 123.45, while "100" alone gives null, and a zero denominator gives an
        // infinite value rather than null.
        val altitudeFraction = altitudeAsString
            .split("/", limit = 2)
            .mapNotNull(String::toDoubleOrNull)
            .takeIf { it.count() == 2 }
        return altitudeFraction?.first()?.div(altitudeFraction.last())
    }

    // Parses "degrees,minutes" followed by a hemisphere letter.
    private fun readCoordinate(coordinateAsString: String, negativeHemisphere: Char): Double? {
        // The last character is taken as the hemisphere and dropped before parsing. For "48,30.5N"
        // with 'S' as the negative letter, degrees are 48 and minutes are 30.5, so the result is
        // 48 + 30.5/60 = 48.508333. "48,30.5S" gives -48.508333. Any final character other than
        // the negative letter yields a positive value.
        val hemisphere = coordinateAsString.lastOrNull()
        val coordinate = coordinateAsString
            .dropLast(1)
            .split(",", limit = 2)
            .mapNotNull(String::toDoubleOrNull)
            .takeIf { it.count() == 2 }
        return if (hemisphere != null && coordinate != null) {
            val degreeCoordinateValue = coordinate.first() + (coordinate.last() / 60)
            when (hemisphere) {
                negativeHemisphere -> -degreeCoordinateValue
                else -> degreeCoordinateValue
            }
        } else null
    }

    /**
     * Returns the collector as it is, so for this source nothing from the simple EXIF read result
     * is added.
     */
    override fun postFillCollectorWithSimpleExifData(
        exifReadResult: MetadataExifReadResult,
        collector: MetadataExifParseResultCollector
    ): MetadataExifParseResultCollector {
        return collector
    }

}
