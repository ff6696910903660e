package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * A terrain that intersects the requested area: its id, whether it is shown, and whether it is a
 * global terrain (callers sort on it, so non-global ones come first).
 */
data class TerrainIntersectResultElement(
    @SerializedName("terrainId")
    val terrainId: Int,
    @SerializedName("visible")
    val visible: Boolean,
    @SerializedName("global")
    val global: Boolean,
)
