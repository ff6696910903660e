/*
 * Declares the Downloads destination singleton, so each createFragmentInstance call returns a
 * fresh DownloadsFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.downloads.DownloadsFragment
import com.garderix.planner.services.navigation.InternalDestination

object Downloads : InternalDestination() {
    override val name = "Downloads"

    override fun createFragmentInstance(): RootFragment = DownloadsFragment()
}
