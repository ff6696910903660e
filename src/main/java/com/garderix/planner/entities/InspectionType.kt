/*
 * Models a closed, serializable set of inspection kinds: two plain singletons, plus variants that
 * carry launch data, guidance text with target areas, or an orbit mode, so `when` checks can be
 * exhaustive.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.AreaType
import kotlinx.serialization.Serializable

@Serializable
sealed class InspectionType {
    @Serializable
    data object DeviceCamera : InspectionType()

    @Serializable
    data object Manual : InspectionType()

    @Serializable
    data class Automated(val launchData: ConsolidatedLaunchData) : InspectionType()

    @Serializable
    data class Guided(val guidance: String, val targetAreas: Set<AreaType>) : InspectionType()

    @Serializable
    data class Orbiting(val orbitType: Type) : InspectionType() {
        /**
         * kotlinx.serialization encodes these constants by name by default, so renaming one breaks
         * stored or sent data.
         */
        enum class Type { AUTO, SEMI_AUTO, MANUAL }
    }
}
