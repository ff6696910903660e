/*
 * Widens a folder selected event to the general Event type, passing the same event object through
 * unchanged.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectedEvent
import com.garderix.planner.services.eventbus.Event

import io.reactivex.rxjava3.functions.Function

/**
 * Converts the received [ExternalStorageFolderSelectedEvent] to more generic [Event]
 */
internal object AccessGrantedEventMapper : Function<ExternalStorageFolderSelectedEvent, Event> {
    /**
     * This returns the same instance and compiles only because the selected event type is a
     * subtype of Event.
     */
    override fun apply(it: ExternalStorageFolderSelectedEvent): Event = it
}
