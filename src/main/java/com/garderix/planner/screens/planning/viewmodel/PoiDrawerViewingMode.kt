/*
 * Supplier that returns the map viewing mode on every call.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.planner.entities.eventbus.mapmode.MapMode

private object PoiDrawerViewingMode : Function0<MapMode> {

    override fun invoke(): MapMode =
        MapMode.MapViewing
}
