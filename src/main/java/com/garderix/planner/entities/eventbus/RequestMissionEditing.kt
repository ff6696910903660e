/*
 * Event-bus message carrying one String id of the mission to edit.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class RequestMissionEditing(val id: String) : Event()
