/*
 * Describes a no-fly zone shaped as a polygon of 2D points, with an optional center, on top of the
 * shared zone fields.
 */
package com.garderix.core.common.entities.noflyzone

import com.garderix.shared.entities.Point2d

class NoFlyZonePolygon(
    id: Int,
    name: String,
    reason: NoFlyZoneReason,
    category: NoFlyZoneCategory,
    maxHeightMeters: Int,
    subZones: List<NoFlyZone>?,
    val points: List<Point2d>,
    val center: Point2d?,
) : NoFlyZone(
    id,
    name,
    reason,
    category,
    maxHeightMeters,
    subZones
)
