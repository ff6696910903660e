/*
 * Position callback that ignores the given 2D position and has no effect.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.geo.Position2d

private object PoiDrawerPositionHandler : Function1<Position2d, Unit> {
    override fun invoke(it: Position2d) {

    }
}
