/*
 * Map marker callback whose body ignores the marker and has no effect.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.maps.MapMarker

private object MissionDrawerMarkerHandler : Function1<MapMarker, Unit> {
    override fun invoke(it: MapMarker) {

    }
}
