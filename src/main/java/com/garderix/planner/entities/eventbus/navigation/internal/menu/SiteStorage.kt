/*
 * Singleton navigation destination labelled "Site Storage"; each call to createFragmentInstance
 * returns a new SiteStorageFragment, so no fragment state is shared between calls.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.sitestorage.SiteStorageFragment
import com.garderix.planner.services.navigation.InternalDestination

object SiteStorage : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = SiteStorageFragment()

    override val name get() = "Site Storage"
}
