/*
 * Navigation target carrying one SyncResult. Each createFragmentInstance call returns a new
 * SyncDetailsFragment, which gets no arguments from this class directly.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.entities.SyncResult
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.syncdetails.SyncDetailsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SyncDetails(
    val syncResult: SyncResult
) : InternalDestinationWithParams() {
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return serializer()
    }

    override fun createFragmentInstance(): RootFragment {
        return SyncDetailsFragment()
    }

    override val name: String get() {
        return "Sync details"
    }
}
