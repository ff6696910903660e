/*
 * Declares the RTK setup destination singleton, whose factory returns a new RtkSetupFragment on
 * each call in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtk.RtkSetupFragment
import com.garderix.planner.services.navigation.InternalDestination

object RTKSetup : InternalDestination() {
    override val name = "RTK setup"

    override fun createFragmentInstance(): RootFragment = RtkSetupFragment()
}
