/*
 * Singleton event with no data; every post shares this one instance.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object AppFinishing : Event()
