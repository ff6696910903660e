/*
 * Turns lists of point records into CSV text. Each builder writes a fixed header line, then one
 * newline-terminated row per point, with fields in the header's order. Numbers are formatted under
 * Locale.US so the decimal separator stays a dot and cannot clash with the comma delimiter.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport

import java.util.Locale

object CsvBuilder {
    /**
     * An empty list yields only the header line.
     */
    fun buildClusteringResultCsv(
        points: List<ClusteringResultCsvPoint>
    ): String {
        val result = buildString {
            append("latitude,longitude,group,payloadSerial,imageName,folderName\n")

            // Doubles get nine decimals, so a latitude of 1.5 is written as 1.500000000.
            points.forEach { point ->
                append(
                    "%.9f,%.9f,%d,%s,%s,%s\n".format(
                        Locale.US,
                        point.latitude,
                        point.longitude,
                        point.group,
                        point.payloadSerial,
                        point.imageName,
                        point.folderName
                    )
                )
            }
        }

        return result
    }

    fun buildGeneratedDataCsv(
        points: List<GeneratedCsvPoint>
    ): String {
        val result = buildString {
            // A null pitch becomes an empty field, so every row keeps ten columns.
            append("latitude,longitude,group,timestamp,asl,yaw,pitch,payloadSerial,imageName,folderName\n")

            points.forEach { point ->
                append(
                    "%.9f,%.9f,%d,%d,%.9f,%.9f,%s,%s,%s,%s\n".format(
                        Locale.US,
                        point.latitude,
                        point.longitude,
                        point.group,
                        point.timestamp,
                        point.asl,
                        point.yaw,
                        point.pitch?.let { "%.9f".format(Locale.US, it) } ?: "",
                        point.payloadSerial,
                        point.imageName,
                        point.folderName
                    )
                )
            }
        }

        return result
    }
}
