/*
 * Bus event with the same shape as AfterWindowsStateChange: a single WindowType-to-WindowState map
 * named newState.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.services.eventbus.Event

data class BeforeWindowsStateChange(
    val newState: Map<WindowType, WindowState>
) : Event()
