package com.garderix.planner.entities.eventbus.message

import com.garderix.planner.services.eventbus.Event

/**
 * A short text for the user, shown by MainActivity in its message view.
 */
data class MessageEvent(val text: String) : Event() {
    val message: String get() = text
}
