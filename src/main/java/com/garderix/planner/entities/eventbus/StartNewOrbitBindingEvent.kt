/*
 * Fieldless data object Event, so toString prints its name and equality is by type.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data object StartNewOrbitBindingEvent : Event()
