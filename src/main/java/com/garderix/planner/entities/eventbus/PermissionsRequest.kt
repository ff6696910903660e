/*
 * Event-bus message carrying the list of Permission values that should be requested.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.entities.Permission
import com.garderix.planner.services.eventbus.Event

data class PermissionsRequest(val permissionsToRequest: List<Permission>) : Event()
