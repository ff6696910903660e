/*
 * Reads generated point data from a CSV bundled in the app's assets into GeneratedCsvPoint
 * records. The asset is opened and decoded as UTF-8, then its lines are parsed one by one. Any
 * failure makes the whole result null rather than a partial list.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport

import android.content.Context
import java.io.InputStreamReader
import java.io.Reader

object CsvParser {
    fun parseGeneratedDataCsvFromAssets(
        context: Context,
        fileName: String = "generated_points.csv"
    ): List<GeneratedCsvPoint>? {
        return try {
            context.assets.open(fileName).use { inputStream ->
                InputStreamReader(inputStream, Charsets.UTF_8).use { reader ->
                    parseGeneratedDataCsv(reader)
                }
            }
        } catch(e: Exception) {
            // A missing asset, a line with the wrong field count or an unparsable number all end
            // up here.
            null
        }
    }

    private fun parseGeneratedDataCsv(reader: Reader): List<GeneratedCsvPoint> {
        // The first line is dropped as a header. toList runs inside useLines because the sequence
        // can only be read while the reader is open.
        return reader.buffered().useLines { lines ->
            lines
                .drop(1)
                .filter { it.isNotBlank() }
                .map { line ->
                    parseGeneratedCsvLine(line)
                }
                .toList()
        }
    }

    private fun parseGeneratedCsvLine(line: String): GeneratedCsvPoint {
        val values = line.split(",")

        // Rows must have exactly seven fields: latitude, longitude, group, timestamp, asl, yaw,
        // pitch.
        if(values.size != 7){
            throw IllegalArgumentException("Invalid CSV line: $line")
        }

        // An empty or non-numeric pitch parses to null; the three string fields are left empty.
        return GeneratedCsvPoint(
            latitude = values[0].toDouble(),
            longitude = values[1].toDouble(),
            group = values[2].toInt(),
            timestamp = values[3].toLong(),
            asl = values[4].toDouble(),
            yaw = values[5].toDouble(),
            pitch = values[6].toDoubleOrNull(),
            payloadSerial = "",
            imageName = "",
            folderName = ""
        )
    }
}
