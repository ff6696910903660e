/*
 * Navigation target carrying a site id and an optional flight list. Each createFragmentInstance
 * call returns a new SiteDetailsFragment with no arguments passed in.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.sitedetails.SiteDetailsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SiteDetails(
    val siteId: String,
    val selectedFlights: List<String>? = null
) : InternalDestinationWithParams() {
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return serializer()
    }

    override fun createFragmentInstance(): RootFragment {
        return SiteDetailsFragment()
    }

    override val name: String get() {
        return "Site details"
    }
}
