/*
 * Singleton navigation destination labelled "Drone menu" whose createFragmentInstance builds a new
 * DroneMenuFragment on every call rather than reusing one.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.drone.DroneMenuFragment
import com.garderix.planner.services.navigation.InternalDestination

object DroneMenu : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = DroneMenuFragment()

    override val name get() = "Drone menu"
}
