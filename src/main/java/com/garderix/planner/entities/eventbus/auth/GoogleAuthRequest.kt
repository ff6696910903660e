/*
 * Singleton bus event with no payload, so every post shares one instance.
 */
package com.garderix.planner.entities.eventbus.auth

import com.garderix.planner.services.eventbus.Event

object GoogleAuthRequest : Event()
