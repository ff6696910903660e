/*
 * An event with no payload, declared as an object so one shared instance exists.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object FullScreenOn : Event()
