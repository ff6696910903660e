/*
 * Singleton navigation target with no parameters. Each createFragmentInstance call returns a new
 * StartSimulationFragment, and name gives a fixed label.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.startsimulation.StartSimulationFragment
import com.garderix.planner.services.navigation.InternalDestination

object StartSimulation : InternalDestination() {
    override fun createFragmentInstance(): RootFragment {
        return StartSimulationFragment()
    }

    override val name: String get() {
        return "Start Simulation"
    }
}
