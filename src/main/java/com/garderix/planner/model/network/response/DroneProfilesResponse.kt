/*
 * Carries hardware profile catalogues, each a map from a string key to a manufacturer, drone,
 * camera or lens profile.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.hardware.profile.ProfileManufacturer

/**
 * Each map defaults to null, so a section missing from the response stays null rather than empty.
 */
class DroneProfilesResponse(
    val manufacturers: MutableMap<String, ProfileManufacturer>? = null,
    val drones: MutableMap<String, ProfileDrone>? = null,
    val cameras: MutableMap<String, ProfileCamera>? = null,
    val lenses: MutableMap<String, ProfileLens>? = null
)
