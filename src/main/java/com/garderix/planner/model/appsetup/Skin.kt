/*
 * Holds a skin's id, name and catalog item group strings for kotlinx.serialization.
 */
package com.garderix.planner.model.appsetup

import kotlinx.serialization.Serializable

/**
 * The plugin-generated serializer uses these property names as the encoded field keys.
 */
@Serializable
data class Skin(
    val skinId: String,
    val skinName: String,
    val catalogItemGroups: List<String>
)
