/*
 * Payload-free singleton Event; all uses share one instance and carry no data.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object StateChanged : Event()
