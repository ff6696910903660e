/*
 * Event carrying bounds in two forms, a Polygon and a GeoBounds value.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.math.Polygon
import com.garderix.planner.services.eventbus.Event

data class BoundsUpdated(
    val bounds: Polygon,
    val geoBounds: GeoBounds,
) : Event()
