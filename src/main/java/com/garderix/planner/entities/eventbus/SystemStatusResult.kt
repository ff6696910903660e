/*
 * Event carrying a single Boolean isReady flag, compared by value as a data class.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class SystemStatusResult(val isReady: Boolean) : Event()
