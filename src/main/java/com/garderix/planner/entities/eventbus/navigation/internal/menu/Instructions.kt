/*
 * Declares the Instructions destination singleton, so each createFragmentInstance call returns a
 * fresh InstructionsFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.instructions.InstructionsFragment
import com.garderix.planner.services.navigation.InternalDestination

object Instructions : InternalDestination() {
    override val name = "Instructions"

    override fun createFragmentInstance(): RootFragment = InstructionsFragment()
}
