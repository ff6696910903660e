/*
 * Bus event carrying one Float; being a data class, instances with equal values are equal.
 */
package com.garderix.planner.entities.eventbus.auth

import com.garderix.planner.services.eventbus.Event

data class MissionFlightSpeedChanged(
    val newValue: Float
) : Event()
