package com.garderix.planner.model.network

import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.planner.model.network.response.TerrainElevationResult
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a terrain elevation result to its points list, for use as an RxJava map step.
 */
internal object TerrainElevationMapper : Function<TerrainElevationResult, List<JsonGeoPoint>> {
    override fun apply(it: TerrainElevationResult): List<JsonGeoPoint> {
        return it.points
    }
}
