/*
 * Event holding an optional callback that takes a Poi; the callback may be null.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.area.Poi
import com.garderix.planner.services.eventbus.Event

data class DirectAtPoi(
    val action: ((Poi) -> Unit)?,
) : Event()
