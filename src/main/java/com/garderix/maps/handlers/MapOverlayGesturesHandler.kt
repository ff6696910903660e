/*
 * Declares a mutable overlay drawing mode and a slot for a nullable callback that takes a
 * MapOverlayDrawingMode.
 */
package com.garderix.maps.handlers

import com.garderix.maps.MapOverlayDrawingMode

interface MapOverlayGesturesHandler {

    var currentDrawingMode: MapOverlayDrawingMode

    fun setUpdateMapOverlayDrawingMode(callback: ((MapOverlayDrawingMode) -> Unit)?)

}
