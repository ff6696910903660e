/*
 * External destination that holds a 2D point under a fixed display name.
 */
package com.garderix.planner.entities.eventbus.navigation.external

import com.garderix.planner.services.navigation.ExternalDestination
import com.garderix.shared.entities.Point2d

data class ExternalGoogleMaps(val position2d: Point2d) : ExternalDestination() {
    override val name = "Open Google Maps"

    companion object {
        /**
         * Factory that only calls the constructor, so it matches ExternalGoogleMaps(position)
         * exactly.
         */
        fun withPosition(position: Point2d): ExternalGoogleMaps = ExternalGoogleMaps(position)
    }
}
