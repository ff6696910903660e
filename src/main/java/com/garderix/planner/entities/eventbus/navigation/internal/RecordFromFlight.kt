/*
 * Describes a navigation destination that opens a new RecordFromFlightFragment in the main
 * container and carries a record type plus optional map area filters as serializable parameters.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.recordfromflight.RecordFromFlightFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.MapAreasFilters
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RecordFromFlight(
    val type: RecordFromFlightType,
    val filters: MapAreasFilters? = null,
) : InternalDestinationWithParams() {

    /**
     * Returns the generated serializer for this data class, so both parameters can be encoded with
     * the destination.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()

    override val container: InternalDestination.Container get() = InternalDestination.Container.MAIN

    override fun createFragmentInstance(): RootFragment = RecordFromFlightFragment()

    /**
     * Builds the label from the lowercased enum constant name, so a constant named ABC gives
     * "Record abc from flight".
     */
    override val name get() = "Record ${type.name.lowercase()} from flight"
}
