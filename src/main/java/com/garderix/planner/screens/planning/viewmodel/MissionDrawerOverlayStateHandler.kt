/*
 * Overlay state callback that ignores the state it receives and does nothing.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.maps.MapOverlayState

private object MissionDrawerOverlayStateHandler : Function1<MapOverlayState, Unit> {
    override fun invoke(it: MapOverlayState) {

    }
}
