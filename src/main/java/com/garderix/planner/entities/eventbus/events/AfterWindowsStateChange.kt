/*
 * Bus event holding a WindowType-to-WindowState map; two instances are equal when their maps hold
 * the same entries.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.services.eventbus.Event

data class AfterWindowsStateChange(
    val newState: Map<WindowType, WindowState>
) : Event()
