/*
 * Serializable destination for the cell tower antenna screen, carrying tower settings, an optional
 * antenna, a maximum altitude and a minimum radius.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.planner.entities.TowerSettings
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.maptools.celltower.antenna.CTAntennaFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams

import kotlinx.serialization.Serializable

@Serializable
data class CTAntenna(val towerSettings: TowerSettings, val antenna: CTAntennas?, val maxAltitude: Double, val minRadius: Double) : InternalDestinationWithParams() {
    // Getter only, so the name is not part of the serialized form
    override val name get() = "CTAntenna"
    /**
     * Returns the generated serializer, which covers all four constructor properties.
     */
    override val serializer get() = CTAntenna.serializer()
    /**
     * The fragment is created without arguments, and none of the four properties is passed to it
     * here.
     */
    override fun createFragmentInstance() : RootFragment = CTAntennaFragment()
}
