/*
 * Event-bus message carrying a map from String keys to Boolean outcomes.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class PermissionsResult(val requestResult: Map<String, Boolean>) : Event()
