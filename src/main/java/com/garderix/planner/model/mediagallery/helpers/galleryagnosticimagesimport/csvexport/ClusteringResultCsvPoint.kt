/*
 * One clustered image location, written by CsvBuilder as a CSV row with columns in field order.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport

data class ClusteringResultCsvPoint(
    val latitude: Double,
    val longitude: Double,
    val group: Int,
    val payloadSerial: String,
    val imageName: String,
    val folderName: String,
)
