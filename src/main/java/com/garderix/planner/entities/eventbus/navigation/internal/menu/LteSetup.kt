/*
 * Declares the LTE setup destination singleton, whose factory returns a new LteSetupFragment on
 * each call in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.lte.LteSetupFragment
import com.garderix.planner.services.navigation.InternalDestination

object LteSetup : InternalDestination() {

    override val name = "LTE Setup"

    override fun createFragmentInstance(): RootFragment = LteSetupFragment()
}
