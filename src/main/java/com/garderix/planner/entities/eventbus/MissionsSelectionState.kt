/*
 * An event carrying selected missions as strings; the data class compares them by list contents.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class MissionsSelectionState(val selectedMissions: List<String>) : Event()
