/*
 * Declares the Offline Maps destination singleton, which opens the offline map storage screen by
 * creating a new OfflineMapStorageFragment on each call.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.offlinemapstorage.OfflineMapStorageFragment
import com.garderix.planner.services.navigation.InternalDestination

object OfflineMaps : InternalDestination() {
    override val name = "Offline Maps"

    override fun createFragmentInstance(): RootFragment = OfflineMapStorageFragment()
}
