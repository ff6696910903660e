package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.services.navigation.InternalDestination

/**
 * One shared instance serves every navigation to this destination.
 */
object ImportData : InternalDestination() {
    override val name get() = "Import Data"
}
