/*
 * Defines a parameterless singleton destination that creates a new SaveSiteFragment each time and
 * names itself "Save Site".
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.savesite.SaveSiteFragment
import com.garderix.planner.services.navigation.InternalDestination

object SaveSite : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = SaveSiteFragment()
    override val name get() = "Save Site"
}
