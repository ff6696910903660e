/*
 * Declares the return-to-home altitude destination singleton, so each createFragmentInstance call
 * returns a fresh RthAltitudeFragment in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rthaltitude.RthAltitudeFragment
import com.garderix.planner.services.navigation.InternalDestination

object RthAltitude : InternalDestination() {
    override val name = "RthAltitude"

    override fun createFragmentInstance(): RootFragment = RthAltitudeFragment()
}
