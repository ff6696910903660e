/*
 * Declares the Data Sync destination singleton, so each createFragmentInstance call returns a
 * fresh DataSyncFragment shown in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.datasync.DataSyncFragment
import com.garderix.planner.services.navigation.InternalDestination

object DataSync : InternalDestination() {
    override val name = "Data Sync"

    override fun createFragmentInstance(): RootFragment = DataSyncFragment()
}
