/*
 * Singleton destination for the settings screen with no parameters; each call builds a new
 * SettingsFragment, and the inherited container is kept because none is overridden here.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.settings.SettingsFragment
import com.garderix.planner.services.navigation.InternalDestination

internal object Settings : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = SettingsFragment()

    override val name get() = "Settings"
}
