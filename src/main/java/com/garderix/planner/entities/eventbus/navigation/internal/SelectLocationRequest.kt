/*
 * Navigation destination that asks the user to pick a location. title and the optional
 * defaultPosition travel as serialized parameters, while the screen itself is a fresh
 * LocationRequestFragment built without arguments.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.locationrequest.LocationRequestFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.Point2d

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SelectLocationRequest(
    val title: String,
    val defaultPosition: Point2d? = null,
) : InternalDestinationWithParams() {
    override fun createFragmentInstance(): RootFragment = LocationRequestFragment()

    /**
     * Computed on each read, so a title of "North Bed" gives "Vertical Calibration for North Bed".
     */
    override val name get() = "Vertical Calibration for $title"

    override val serializer: KSerializer<out InternalDestinationWithParams> get() = serializer()
}
