/*
 * Pairs the aircraft's data contract with its command contract, using the same data and action
 * split as AccountSpi.
 */
package com.garderix.core.endpoints.spi.drone.aircraft

import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi

interface AircraftSpi {
    val dataSpi: AircraftDataSpi
    val actionSpi: AircraftActionSpi
}
