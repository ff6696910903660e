/*
 * Describes a selectable upload destination by id and name.
 */
package com.garderix.planner.entities

import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType

/**
 * When omitted, type defaults to S3 and accessFolder to null.
 */
data class UploadTargetItem(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val type: UploadTargetType = UploadTargetType.S3,
    val accessFolder: String? = null
)
