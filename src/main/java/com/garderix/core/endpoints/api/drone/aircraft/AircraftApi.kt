package com.garderix.core.endpoints.api.drone.aircraft

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.aircraft.action.AircraftActionApi
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi

/**
 * Aircraft - represents aircraft. Contains inner APIs which allow to control and manipulate different parts of the drone.
 */
interface AircraftApi: Disposable {
    /**
     * Exposes property or state of the aircraft, i.e. its position, current battery level and similar.
     * Values are based on sensor data or telemetry data falling from the drone.
     */
    val dataApi: AircraftDataApi

    /**
     * Contains an instance of action API of the aircraft.
     * This API allows to send actions to the drone for execution, i.e. take off, land, change limits and so on.
     */
    val actionApi: AircraftActionApi
}
