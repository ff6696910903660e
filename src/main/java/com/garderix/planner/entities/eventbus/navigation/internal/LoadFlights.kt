/*
 * Navigation destination that holds a site id and a list of selected flight strings, can be
 * encoded through its generated serializer, and opens a fresh fragment.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.loadflights.LoadFlightsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LoadFlights(
    val siteId: String,
    val selectedFlights: List<String>,
) : InternalDestinationWithParams() {
    /**
     * Returns this class's plugin-generated serializer, so callers holding only the base type can
     * still encode both fields.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()

    override fun createFragmentInstance(): RootFragment {
        return LoadFlightsFragment()
    }

    override val name: String
        get() = "Load Flights"
}
