/*
 * Singleton event with no payload, so every post shares one instance.
 */
package com.garderix.planner.entities.eventbus.flightlog

import com.garderix.planner.services.eventbus.Event

object StopAndSendFlightLog : Event()
