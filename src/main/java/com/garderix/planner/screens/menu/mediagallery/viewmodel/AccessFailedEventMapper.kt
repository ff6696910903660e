/*
 * Widens a folder selection failure event to the general Event type, passing the same event object
 * through unchanged.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectionFailedEvent
import com.garderix.planner.services.eventbus.Event

import io.reactivex.rxjava3.functions.Function

/**
 * Converts the received [ExternalStorageFolderSelectionFailedEvent] to more generic [Event]
 */
internal object AccessFailedEventMapper : Function<ExternalStorageFolderSelectionFailedEvent, Event> {
    /**
     * This returns the same instance and compiles only because the failure event type is a subtype
     * of Event.
     */
    override fun apply(it: ExternalStorageFolderSelectionFailedEvent): Event = it
}
