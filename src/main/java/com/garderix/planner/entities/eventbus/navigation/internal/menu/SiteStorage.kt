package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.services.navigation.InternalDestination

/**
 * Object, so every reference compares equal by identity.
 */
object SiteStorage : InternalDestination() {
    override val name get() = "Site Storage"
}
