/*
 * Saves CSV text built by CsvBuilder into the shared Downloads collection through MediaStore. Both
 * public methods build the content and hand it, with a file name, to one private writer. That
 * writer inserts a pending entry, streams the bytes, then publishes the entry. Default names
 * include the current epoch milliseconds, so repeated exports get distinct names.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.csvexport

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import java.io.IOException

object CsvDownloadsExporter {
    fun saveClusteringResultToDownloads(
        context: Context,
        points: List<ClusteringResultCsvPoint>,
        fileName: String = "points_${System.currentTimeMillis()}.csv"
    ) {
        val csvContent = CsvBuilder.buildClusteringResultCsv(points)
        savePointsToDownloads(context, csvContent, fileName)
    }

    /**
     * The default file name reads arePointsGenerated, so passing false alone gives a real_points_
     * name.
     */
    fun saveGeneratedDataToDownloads(
        context: Context,
        points: List<GeneratedCsvPoint>,
        arePointsGenerated: Boolean = true,
        fileName: String = if(arePointsGenerated)
            "generated_points_${System.currentTimeMillis()}.csv"
        else
            "real_points_${System.currentTimeMillis()}.csv"

    ) {
        val csvContent = CsvBuilder.buildGeneratedDataCsv(points)
        savePointsToDownloads(context, csvContent, fileName)
    }

    private fun savePointsToDownloads(
        context: Context,
        csvContent: String,
        fileName: String
    ) {
        // MediaStore.Downloads exists from Android Q onward; on older versions this returns
        // without writing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

        val resolver = context.contentResolver
        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI

        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, "text/csv")
            // IS_PENDING set to 1 keeps the entry hidden from other apps until the bytes are
            // written.
            put(MediaStore.Downloads.IS_PENDING, 1)
        }

        // If the insert fails, the method returns without writing anything or reporting an error.
        val itemUri = resolver.insert(collection, values) ?: return

        try {
            resolver.openOutputStream(itemUri)?.use { output ->
                output.write(csvContent.toByteArray(Charsets.UTF_8))
                output.flush()
            } ?: return

            val completedValues = ContentValues().apply {
                put(MediaStore.Downloads.IS_PENDING, 0)
            }

            // Clearing IS_PENDING publishes the finished file.
            resolver.update(itemUri, completedValues, null, null)
        } catch(e: IOException){
            e.printStackTrace()
            // On a write failure, the partly created entry is removed so no incomplete file stays
            // in Downloads.
            resolver.delete(itemUri, null, null)
        }
    }

}
