/*
 * One point row for CsvBuilder's generated-data CSV and CsvParser's asset reader; pitch may be
 * null.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport

data class GeneratedCsvPoint(
    val latitude: Double,
    val longitude: Double,
    val group: Int,
    val timestamp: Long,
    val asl: Double,
    val yaw: Double,
    val pitch: Double?,
    val payloadSerial: String,
    val imageName: String,
    val folderName: String
)
