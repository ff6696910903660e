/*
 * Wraps an advanced media file data entity that may be null in a single value.
 */
package com.garderix.planner.model.fileupload.commands.utils

import com.garderix.planner.entities.database.EntityAdvancedMediaFileData

data class AdvancedMetadataWrapper(
    val data: EntityAdvancedMediaFileData?
)
