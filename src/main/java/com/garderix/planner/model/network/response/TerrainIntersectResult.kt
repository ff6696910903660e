/*
 * Holds a list of rows with a required startIndex and a nullable totalCount, so callers must allow
 * for a missing count.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class TerrainIntersectResult(
    @SerializedName("startIndex")
    val startIndex: Int,
    @SerializedName("totalCount")
    val totalCount: Int?,
    @SerializedName("rows")
    val rows: List<TerrainIntersectResultElement>,
)
