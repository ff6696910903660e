/*
 * Holds one map tile's two corner points, its image path and its slippy-map tile identity.
 */
package com.garderix.planner.customui.threed

import com.garderix.shared.entities.Point2d

data class ThreeDMapTile(
    val bottomLeft: Point2d,
    val topRight: Point2d,
    val imageLocationPath: String,
    val slippyMapTileIdentity: Int,
)
