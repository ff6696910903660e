/*
 * Links a point data id to a waypoint id and a processed index.
 */
package com.garderix.core.common.entities

data class ProcessedPoint(
    val pointDataId: String,
    val waypointId: Int,
    val processedIndex: Int,
)
