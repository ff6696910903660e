/*
 * Declares the flight logs destination singleton, so each createFragmentInstance call returns a
 * fresh FlightLogsFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.flightlogs.FlightLogsFragment
import com.garderix.planner.services.navigation.InternalDestination

object FlightLogs : InternalDestination() {
    override val name = "FLightLogs"

    override fun createFragmentInstance(): RootFragment = FlightLogsFragment()
}
