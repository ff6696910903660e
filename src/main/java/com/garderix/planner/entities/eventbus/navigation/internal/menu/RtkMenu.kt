/*
 * Declares the RTK options destination singleton, so each createFragmentInstance call returns a
 * fresh RtkMenuFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtkmenu.RtkMenuFragment
import com.garderix.planner.services.navigation.InternalDestination

object RtkMenu : InternalDestination() {
    override val name = "RTK Options"

    override fun createFragmentInstance(): RootFragment = RtkMenuFragment()
}
