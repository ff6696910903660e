/*
 * Describes a navigation target that opens the manual waypoint screen in one of two serializable
 * forms, Create or Edit. Both forms carry the mission state and planning input, and Edit also
 * carries a waypoint index. Whichever form is used, the same fragment is built.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.manualwaypoint.ManageManualWaypointFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed class ManageManualWaypoint : InternalDestinationWithParams() {
    abstract val missionState: ManualWaypointsMissionState
    abstract val planningInput: Planning.Input

    @Serializable
    data class Create(
        override val missionState: ManualWaypointsMissionState,
        override val planningInput: Planning.Input,
    ) : ManageManualWaypoint()

    @Serializable
    data class Edit(
        override val missionState: ManualWaypointsMissionState,
        override val planningInput: Planning.Input,
        val editedWaypointIndex: Int,
    ) : ManageManualWaypoint()

    /**
     * Returns the sealed parent's serializer rather than a subclass one, so kotlinx polymorphic
     * encoding records whether the value was Create or Edit and restores the right form.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return ManageManualWaypoint.serializer()
    }

    /**
     * Create and Edit get the same fragment, so the variant and its fields are the only way to
     * tell them apart.
     */
    override fun createFragmentInstance(): RootFragment {
        return ManageManualWaypointFragment()
    }

    /**
     * javaClass is the runtime subclass, so this yields "Create" or "Edit", never the parent's
     * name.
     */
    override val name: String get() {
        return javaClass.simpleName
    }
}
