/*
 * Event-bus message with a set of AreaToSelect values, where duplicates collapse, and an
 * inspection-tab flag that defaults to false.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.entities.AreaToSelect
import com.garderix.planner.services.eventbus.Event

data class SelectAreaBelowDrone(
    val areasToSelect: Set<AreaToSelect>,
    val openInspectionTabOnAreaEditing: Boolean = false,
) : Event()
