/*
 * Singleton event-bus message with no payload, so every post shares one instance.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object RequestFailedNoNetwork : Event()
