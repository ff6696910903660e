/*
 * Singleton navigation target with no parameters. createFragmentInstance returns a new
 * VersionManagerFragment each time, and name returns a fixed label.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.versionmanager.VersionManagerFragment
import com.garderix.planner.services.navigation.InternalDestination

object VersionManager : InternalDestination() {
    override fun createFragmentInstance(): RootFragment {
        return VersionManagerFragment()
    }

    override val name: String get() {
        return "Version Manager"
    }
}
