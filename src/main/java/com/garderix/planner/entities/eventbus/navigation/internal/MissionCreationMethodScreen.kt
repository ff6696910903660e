/*
 * Defines the navigation destination for picking how a mission is created. It carries the selected
 * areas, a map anchor with orientation and optional photo data, all of which can be serialized.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.method.CreationMethodFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The null default lets callers build this destination from only the areas and the anchor.
 */
@Serializable
data class MissionCreationMethodScreen(
    val assets: Set<SelectedArea>,
    val mapAnchor: PointWithOrientation,
    val photosTakenWithoutInspection : PhotosTakenWithoutInspection? = null
) : InternalDestinationWithParams() {
    /**
     * Returns the serializer that kotlinx.serialization generates for this class, so all three
     * fields are encoded.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        return serializer()
    }

    /**
     * Builds a new fragment on each call, passing none of this destination's fields to it.
     */
    override fun createFragmentInstance(): RootFragment {
        return CreationMethodFragment()
    }

    override val name: String
        get() = "Mission creation method"
}
