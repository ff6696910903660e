/*
 * Pairs an integer index with an advanced media file data entity that may be null.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

import com.garderix.planner.entities.database.EntityAdvancedMediaFileData

data class AdvancedMediaFileDataCandidateRow(
    val idx: Int,
    val advancedMediaFileData: EntityAdvancedMediaFileData?
)
