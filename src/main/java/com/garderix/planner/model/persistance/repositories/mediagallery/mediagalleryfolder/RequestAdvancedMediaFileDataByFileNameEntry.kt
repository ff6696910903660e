/*
 * Wraps a single file name as a request entry value.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

data class RequestAdvancedMediaFileDataByFileNameEntry(
    val fileName: String,
)
