/*
 * Callback for a label and a position that ignores both arguments and does nothing.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.geo.Position2d

private object MissionDrawerLabelPosition : Function2<String, Position2d, Unit> {
    override fun invoke(p1: String, p2: Position2d) {

    }
}
