/*
 * Serializable record of photos taken without inspection: a timestamp, image and trigger counts,
 * and media data ids.
 */
package com.garderix.core.common.entities

import kotlinx.serialization.Serializable

@Serializable
data class PhotosTakenWithoutInspection(
    val timestamp: Long,
    val imagesCount: Int,
    val photoTriggersCount: Int,
    val advancedMediaFileDataIds: List<String>,
)
