/*
 * Request body carrying exactly one polygon, serialized under the polygon key.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.json.JsonPolygon
import com.google.gson.annotations.SerializedName

data class TerrainIntersectRequest(
    @SerializedName("polygon")
    val polygon: JsonPolygon,
)
