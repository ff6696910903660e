/*
 * Serializable catalog payload pairing a list of skins with a list of groups.
 */
package com.garderix.planner.model.appsetup

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDTO(
    val skins: List<Skin>,
    val groups: List<Group>,
)
