/*
 * Groups the overlays with the measurement system and the level of map detail.
 */
package com.garderix.maps

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem

data class MapState(
    val overlayState: MapOverlayState,
    val measurementSystem: MeasurementSystem,
    val detalization: MapDetalization
) {
    /**
     * Callers that leave out detalization get MAXIMIZED.
     */
    constructor(overlayState: MapOverlayState, measurementSystem: MeasurementSystem) :
            this(overlayState, measurementSystem, MapDetalization.MAXIMIZED)
}
