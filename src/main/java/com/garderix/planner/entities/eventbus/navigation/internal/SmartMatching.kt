/*
 * Singleton destination for smart matching with no parameters, building a new
 * SmartMatchingFragment on every call.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.smartmatching.SmartMatchingFragment
import com.garderix.planner.services.navigation.InternalDestination

internal object SmartMatching : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = SmartMatchingFragment()

    override val name get() = "Smart Matching"

    /**
     * Pins this screen to the MAIN container instead of inheriting the base choice.
     */
    override val container: InternalDestination.Container get() = InternalDestination.Container.MAIN
}
