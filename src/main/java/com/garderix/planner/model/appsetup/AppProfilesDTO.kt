/*
 * Serializable wrapper holding the list of app profile entries for kotlinx.serialization.
 */
package com.garderix.planner.model.appsetup

import kotlinx.serialization.Serializable

@Serializable
internal data class AppProfilesDTO(
    val profiles: List<AppProfileDTO>,
)
