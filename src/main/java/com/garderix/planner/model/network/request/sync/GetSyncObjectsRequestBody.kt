package com.garderix.planner.model.network.request.sync

import com.google.gson.annotations.SerializedName

/**
 * Get sync objects request body data class
 * @property guids: List of guids for get objects from server
 */
data class GetSyncObjectsRequestBody(
    @SerializedName("guids")
    val guids: List<String>
)
