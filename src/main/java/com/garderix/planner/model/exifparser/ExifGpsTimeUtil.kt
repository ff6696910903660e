/*
 * Turns the GPS date-time string of a ReadExifResult into epoch milliseconds, returning null when
 * the field is absent or cannot be parsed. The formatter accepts an optional fraction and an
 * optional offset. Parsing yields an OffsetDateTime when an offset is present and a LocalDateTime
 * otherwise, and a value with no offset is read as UTC.
 */
package com.garderix.planner.model.exifparser

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.ReadExifResult

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAccessor

/**
 * The fraction takes zero to nine digits after a decimal point, and the offset takes forms such as
 * Z or +02:00, so both 12:30:05 and 12:30:05.250Z parse after the colon-separated date.
 */
private val GPS_DATE_TIME_FORMAT: DateTimeFormatter =
    DateTimeFormatterBuilder()
        .appendPattern("yyyy:MM:dd HH:mm:ss")
        .optionalStart()
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
        .optionalEnd()
        .optionalStart()
        .appendOffsetId()
        .optionalEnd()
        .toFormatter()

fun parseUtcGpsTimestampMillisFromExifResult(exifResult: ReadExifResult): Long? {
    val gpsDateTime = exifResult.gpsDateTime ?: return null
    return parseGpsDateTimeToUtcEpochMillis(gpsDateTime)
}

private fun parseGpsDateTimeToUtcEpochMillis(gpsDateTime: String): Long? {
    try {
        val parsedTime =
            GPS_DATE_TIME_FORMAT.parseBest(
                gpsDateTime.trim(),
                { OffsetDateTime.from(it) },
                { LocalDateTime.from(it) },
            )

        return convertToUtcEpochMillis(parsedTime)
    } catch (e: Exception) {
        Logger.logError("Failed to parse gps datetime '$gpsDateTime': ${e.localizedMessage}")
        return null
    }
}

/**
 * For example, 12:00:00 with no offset gives the instant 12:00:00Z, while 12:00:00+02:00 gives
 * 10:00:00Z.
 */
private fun convertToUtcEpochMillis(parsed: TemporalAccessor): Long? =
    when (parsed) {
        is OffsetDateTime -> parsed.toInstant().toEpochMilli()
        is LocalDateTime -> parsed.toInstant(ZoneOffset.UTC).toEpochMilli()
        else -> null
    }
