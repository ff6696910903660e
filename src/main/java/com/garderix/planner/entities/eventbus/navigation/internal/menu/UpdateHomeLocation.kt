/*
 * Navigation target without parameters that maps to UpdateHomeLocationFragment. It creates a new
 * instance on each call and reports "Home Location" as its name.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.updatehomeposition.UpdateHomeLocationFragment
import com.garderix.planner.services.navigation.InternalDestination

object UpdateHomeLocation : InternalDestination() {
    override fun createFragmentInstance(): RootFragment {
        return UpdateHomeLocationFragment()
    }

    override val name: String get() {
        return "Home Location"
    }
}
