/*
 * Declares the Share Logs destination singleton, so each createFragmentInstance call returns a
 * fresh ShareLogsFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.sharelogs.ShareLogsFragment
import com.garderix.planner.services.navigation.InternalDestination

object ShareLogs : InternalDestination() {
    override val name = "Share Logs"

    override fun createFragmentInstance(): RootFragment = ShareLogsFragment()
}
