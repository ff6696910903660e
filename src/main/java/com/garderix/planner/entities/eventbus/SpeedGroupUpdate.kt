/*
 * Event carrying one read-only map from String keys to Float values.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class SpeedGroupUpdate(val speedGroups: Map<String, Float>) : Event()
