/*
 * Singleton event with no payload, so every post shares one instance.
 */
package com.garderix.planner.entities.eventbus.log

import com.garderix.planner.services.eventbus.Event

object HideLogs : Event()
