/*
 * Reply holding a list of points of the same JsonGeoPoint type that TerrainElevationRequest sends.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.json.JsonGeoPoint
import com.google.gson.annotations.SerializedName

data class TerrainElevationResult(
    @SerializedName("points")
    val points: List<JsonGeoPoint>,
)
