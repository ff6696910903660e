/*
 * Navigation destination carrying one sync flag; it encodes through its generated serializer and
 * opens a fresh fragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.loadsite.LoadSiteFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LoadSite(
    val withSync: Boolean,
) : InternalDestinationWithParams() {
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()

    /**
     * Builds a new fragment on every call, so repeated navigation never reuses an earlier
     * instance.
     */
    override fun createFragmentInstance(): RootFragment {
        return LoadSiteFragment()
    }

    override val name: String
        get() = "Load Sites"
}
