/*
 * Singleton destination for the custom bindings screen, which keeps whatever container
 * InternalDestination provides.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.bindings.CustomBindingsFragment
import com.garderix.planner.services.navigation.InternalDestination

object Bindings : InternalDestination() {
    override val name = "Custom bindings"
    /**
     * Each call returns a fresh CustomBindingsFragment.
     */
    override fun createFragmentInstance() : RootFragment = CustomBindingsFragment()
}
