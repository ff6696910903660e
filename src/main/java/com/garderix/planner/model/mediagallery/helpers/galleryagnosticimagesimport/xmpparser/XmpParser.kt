/*
 * Turns an image's XMP text into collected metadata by streaming it through an XML pull parser and
 * handing each start tag to a subclass, which fills a shared collector. Scanning stops at the end
 * of the document or as soon as the collector reports it is complete. The subclass then tops the
 * collector up from the plain EXIF values, and the collector builds the final result. Subclasses
 * supply the tag-name lists and can use the protected helpers to normalize pitch and to turn a
 * timestamp string into zoned or local time data.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import android.os.Build
import android.util.Xml
import androidx.annotation.RequiresApi
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.StringReader
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

abstract class XmpParser {
    /**
     * Called once for each START_TAG while the parser sits on that tag. An implementation may
     * advance the parser itself, and the caller's next() then continues from wherever it was left.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    abstract fun processStartTag(
        parser: XmlPullParser,
        collector: MetadataExifParseResultCollector
    )

    /**
     * Runs after the XML scan, even when the scan stopped early, and returns the collector that
     * the result is built from.
     */
    abstract fun postFillCollectorWithSimpleExifData(
        exifReadResult: MetadataExifReadResult,
        collector: MetadataExifParseResultCollector
    ): MetadataExifParseResultCollector

    abstract val type: ImagesSourceType

    abstract val latitudeTag: List<String>

    abstract val longitudeTag: List<String>

    abstract val relativeAltitudeTag: List<String>

    abstract val absoluteAltitudeTag: List<String>

    abstract val cameraPitchTag: List<String>

    abstract val cameraYawTag: List<String>

    abstract val createTimestampTag: List<String>

    abstract val payloadSerialTag: List<String>

    fun parseXmp(
        exifReadResult: MetadataExifReadResult
    ): MetadataExifParseResultCollected? {
        return try {
            val parser = Xml.newPullParser()
            // With namespace processing off, tag and attribute names arrive with their prefixes
            // exactly as written in the XMP.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(exifReadResult.readExifResult.xmp))

            var exifParseResultCollector: MetadataExifParseResultCollector =
                MetadataExifParseResultCollector(exifReadResult.mediaFileMetadata)

            var eventType = parser.eventType
            // The isComplete check lets the scan end before the document does, once every needed
            // value has been found.
            while (eventType != XmlPullParser.END_DOCUMENT && !exifParseResultCollector.isComplete) {
                when (eventType) {
                    XmlPullParser.START_TAG ->
                        processStartTag(
                            parser = parser,
                            collector = exifParseResultCollector
                        )
                }
                eventType = parser.next()
            }

            (postFillCollectorWithSimpleExifData(
                exifReadResult = exifReadResult,
                collector = exifParseResultCollector
            )).buildOrNull()
        } catch (e: Exception) {
            // Any failure, whether from malformed XML, a subclass or the final build, yields null,
            // so the manager simply drops this image.
            null
        }
    }

    /**
     * Inputs of -180 or more map into [-180, 180), e.g. 270 becomes (450 % 360) - 180 = -90 and
     * 190 becomes -170. Kotlin's % keeps the dividend's sign.
     */
    protected fun normalizeCameraPitchPlus180Minus180FromDown(pitch: Double): Double {
        return ((pitch + 180) % 360) - 180
    }

    @RequiresApi(Build.VERSION_CODES.O)
    protected fun parseCreateTimestampWithZone(timestampAsString: String): MetadataExifParseResultCollected.TimestampData {
        return parseZonedTimestamp(timestampAsString)
            ?: parseLocalTimestampWithLocalZone(timestampAsString)
            ?: parseLocalTimestampWithLocalZone(timestampAsString, ":")
            ?: throw IllegalArgumentException("Failed to parse timestamp of format: $timestampAsString")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun parseLocalTimestampWithLocalZone(
        timestampAsString: String,
        dateSeparator: String = "-"
    ): MetadataExifParseResultCollected.TimestampData? {
        return try {
            // The pattern is rebuilt on each call from the separator, e.g. ":" gives yyyy:MM:dd
            // HH:mm:ss. A string with an offset or with fractional seconds fails here and yields
            // null.
            val formatter = DateTimeFormatter.ofPattern("yyyy${dateSeparator}MM${dateSeparator}dd HH:mm:ss")
            MetadataExifParseResultCollected.TimestampData.WithoutZone(
                localDateTime = LocalDateTime.parse(timestampAsString, formatter)
            )
        } catch (e: Exception) {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun parseZonedTimestamp(timestampAsString: String): MetadataExifParseResultCollected.TimestampData? {
        return try {
            // Needs ISO-8601 text with an explicit offset such as +02:00. Without one, parsing
            // throws and the method returns null.
            val offsetDateTime = OffsetDateTime.parse(timestampAsString)
            val dateTimeOffset = offsetDateTime.getOffset()
            // Builds every known zone on each call and keeps those whose rules allow this offset
            // at this local time, so a +02:00 stamp keeps every zone that is at +02:00 then,
            // daylight-saving zones included.
            val availableZoneIds = ZoneId.getAvailableZoneIds().map { ZoneId.of(it) }
            val possibleZones: List<ZoneId> = availableZoneIds
                .filter { zoneId ->
                    zoneId.rules.isValidOffset(
                        offsetDateTime.toLocalDateTime(),
                        dateTimeOffset
                    )
                }

            // The instant comes from the parsed offset alone, so the zone chosen below only labels
            // it. getAvailableZoneIds is an unordered set, so when the device zone does not fit,
            // which match is picked is not fixed.
            val currentTimeZone = Calendar.getInstance().timeZone.toZoneId()
            val timeZone =
                if (currentTimeZone in possibleZones) currentTimeZone else possibleZones.firstOrNull()
                    ?: currentTimeZone

            // The device's time zone is preferred when it fits the parsed offset
            MetadataExifParseResultCollected.TimestampData.Zoned(
                createTimestamp = offsetDateTime.toInstant().toEpochMilli(),
                timeZone = timeZone.id
            )
        } catch (e: Exception) {
            null
        }
    }
}
