/*
 * Callback taking an overlay state and a nullable string; it ignores both.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.maps.MapOverlayState

private object PoiDrawerOverlayHandler : Function2<MapOverlayState, String?, Unit> {
    override fun invoke(p1: MapOverlayState, p2: String?) {

    }
}
