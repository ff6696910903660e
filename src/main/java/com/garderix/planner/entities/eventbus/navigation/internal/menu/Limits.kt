/*
 * Declares the Limits destination singleton, whose factory returns a new LimitsFragment on each
 * call in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.limits.LimitsFragment
import com.garderix.planner.services.navigation.InternalDestination

object Limits : InternalDestination() {

    override val name = "Limits"

    override fun createFragmentInstance(): RootFragment = LimitsFragment()
}
