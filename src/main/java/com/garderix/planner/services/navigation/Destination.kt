package com.garderix.planner.services.navigation

import com.garderix.planner.services.eventbus.Event

/**
 * Destinations are events, so navigating posts them through the event bus.
 */
abstract class Destination : Event() {
    // Single place to keep the name
    abstract val name: String

    /**
     * Destination to navigate to when going back; subclasses may return a cleaned copy
     */
    open fun cleanForBackNavigation(): Destination = this
}
