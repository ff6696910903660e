/*
 * Holds one building as Gson reads it: a JsonPolygon outline, string tags and an integer height.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.json.JsonPolygon
import com.google.gson.annotations.SerializedName

data class OsmGetBuildingsResponse(
    @SerializedName("polygon")
    val polygon: JsonPolygon,
    @SerializedName("tags")
    val tags: Map<String, String>,
    @SerializedName("height")
    val height: Int
)
