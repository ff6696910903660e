/*
 * Identifies a facade of the building with this guid by two Point2d endpoints.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

data class FacadeInfo(
    val buildingGuid: String,
    val firstPoint: Point2d,
    val secondPoint: Point2d
)
