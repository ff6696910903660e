/*
 * Event-bus message naming, by its WindowType, which window to bring forward.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.entities.WindowType
import com.garderix.planner.services.eventbus.Event

data class RequestMoveWindowToFront(val type: WindowType) : Event()
