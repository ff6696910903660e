/*
 * Immutable description of a fly zone: its id, name and FlyZoneType.
 */
package com.garderix.core.common.entities.flyzones

data class FlyZoneInfo(
    val id: Int,
    val name: String,
    val type: FlyZoneType
)
