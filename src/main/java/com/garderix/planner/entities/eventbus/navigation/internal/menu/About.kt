/*
 * Declares the About destination singleton, whose factory returns a new AboutFragment on each call
 * in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.about.AboutFragment
import com.garderix.planner.services.navigation.InternalDestination

object About :
    InternalDestination() {
    override val name = "About"

    override fun createFragmentInstance(): RootFragment = AboutFragment()
}
