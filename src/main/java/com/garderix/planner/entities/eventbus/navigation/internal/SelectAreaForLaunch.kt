/*
 * Describes a destination that opens a new SelectAreaForLaunchFragment with an inspection type and
 * a set of selected areas, carried as serializable parameters.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.InspectionType
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.selectAreaForLaunch.SelectAreaForLaunchFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.SelectedArea
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SelectAreaForLaunch(
    val inspectionType: InspectionType,
    val selectedAreas: Set<SelectedArea>
) : InternalDestinationWithParams() {
    /**
     * Returns this data class's generated serializer, letting the parameters travel with the
     * destination.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()
    override fun createFragmentInstance(): RootFragment = SelectAreaForLaunchFragment()
    override val name get() = "Select area for launch"
}
