/*
 * Payload-free singleton event, so every post of it uses the same instance.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object RequestLocationSearch : Event()
