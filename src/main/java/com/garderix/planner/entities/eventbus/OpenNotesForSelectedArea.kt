/*
 * Event-bus message that carries one SelectedArea value to its subscribers.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.SelectedArea

data class OpenNotesForSelectedArea (val selectedArea: SelectedArea) : Event()
