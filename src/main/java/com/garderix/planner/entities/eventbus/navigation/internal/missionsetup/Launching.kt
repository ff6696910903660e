/*
 * Parameterless navigation destination, declared as a singleton object, that opens the launching
 * screen.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launching.LaunchingFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * To launching screen
 * */
object Launching: InternalDestination() {
    /**
     * A fresh fragment is built on every call, though this destination object is shared.
     */
    override fun createFragmentInstance(): RootFragment {
        return LaunchingFragment()
    }

    override val name: String get() {
        return "Launching"
    }
}
