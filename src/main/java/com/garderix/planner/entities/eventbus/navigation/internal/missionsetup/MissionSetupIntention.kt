/*
 * Serializable two-value choice, LAUNCH or EXPORT, carried in mission setup destinations.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

import kotlinx.serialization.Serializable

@Serializable
enum class MissionSetupIntention {
    LAUNCH,
    EXPORT
}
