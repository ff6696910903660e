/*
 * Describes a navigation target without parameters in the MAIN container, named "Force Update
 * Version", that builds a ForceUpdateVersionFragment when opened.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.forceupdateversion.ForceUpdateVersionFragment
import com.garderix.planner.services.navigation.InternalDestination

/**
 * Declared as an object, so one shared instance stands for this destination.
 */
object ForceUpdateVersion : InternalDestination() {

    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN
    override val name: String
        get() = "Force Update Version"

    override fun createFragmentInstance(): RootFragment = ForceUpdateVersionFragment()
}
