/*
 * Serializable map camera state: a center point plus a zoom level.
 */
package com.garderix.maps

import com.garderix.shared.entities.Point2d
import kotlinx.serialization.Serializable

@Serializable
data class CameraPosition(
    val center: Point2d,
    val zoomLevel: Float
)
