/*
 * Declares the RTK stations destination singleton, so each createFragmentInstance call returns a
 * fresh RtkStationsFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtkstations.RtkStationsFragment
import com.garderix.planner.services.navigation.InternalDestination

object RTKStations : InternalDestination() {
    override val name = "RTK Stations"

    override fun createFragmentInstance(): RootFragment = RtkStationsFragment()
}
