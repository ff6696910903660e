/*
 * Defines a singleton navigation target that opens the app type screen inside the main container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.apptype.AppTypeFragment
import com.garderix.planner.services.navigation.InternalDestination

object AppType : InternalDestination() {
    override val container: Container = Container.MAIN
    override val name = "App type"
    /**
     * Builds a new AppTypeFragment on every call instead of reusing one.
     */
    override fun createFragmentInstance() : RootFragment = AppTypeFragment()
}
