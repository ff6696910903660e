/*
 * Request entry pairing a creation timestamp with an id, as taken by
 * getAssetNamesByTimestampAndId.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

data class RequestAdvancedMediaFileDataByTimestampAndIdEntry(
    val createTimestamp: Long,
    val id: String,
)
