/*
 * Declares a serializable destination with parameters for one RTK station's settings; it opens a
 * new RtkStationSettingsFragment in the inherited container.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtkstationsettings.RtkStationSettingsFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
class RTKStationSettings(val stationId: Int) : InternalDestinationWithParams() {
    override val name = "RTK Station Settings"

    /**
     * Returns this class's generated serializer, so its stationId can be encoded through the base
     * type.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override fun createFragmentInstance(): RootFragment = RtkStationSettingsFragment()
}
