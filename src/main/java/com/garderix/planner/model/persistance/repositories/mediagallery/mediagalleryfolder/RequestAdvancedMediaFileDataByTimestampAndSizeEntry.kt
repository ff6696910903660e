/*
 * Request entry of file name, creation timestamp and size, used by both timestamp-and-size
 * lookups.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

data class RequestAdvancedMediaFileDataByTimestampAndSizeEntry(
    val fileName: String,
    val createTimestamp: Long,
    val size: Long
)
