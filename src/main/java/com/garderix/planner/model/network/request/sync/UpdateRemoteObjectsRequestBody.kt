package com.garderix.planner.model.network.request.sync

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Update remote objects request body data class
 * @property objects: list of objects for update on server
 */
data class UpdateRemoteObjectsRequestBody(
    @SerializedName("objects")
    val objects: List<JsonElement>
)
