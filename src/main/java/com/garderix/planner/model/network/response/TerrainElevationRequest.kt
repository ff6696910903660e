/*
 * Request body naming a terrain by its integer id and listing the geographic points to send with
 * it.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.json.JsonGeoPoint
import com.google.gson.annotations.SerializedName

data class TerrainElevationRequest(
    @SerializedName("terrainId")
    val terrainId: Int,
    @SerializedName("points")
    val points: List<JsonGeoPoint>,
)
