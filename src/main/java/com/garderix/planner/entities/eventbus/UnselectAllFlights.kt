/*
 * Payload-free singleton Event; one shared instance with no data to read.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object UnselectAllFlights : Event()
