/*
 * Base for no-fly zones, carrying the shared zone fields and nested sub-zones.
 */
package com.garderix.core.common.entities.noflyzone

abstract class NoFlyZone protected constructor(
    val id: Int,
    val name: String,
    val reason: NoFlyZoneReason,
    val category: NoFlyZoneCategory,
    val maxHeightMeters: Int,
    subZones: List<NoFlyZone>?
) {
    /**
     * toList copies the caller's list, so later changes to it don't show here; null becomes empty.
     */
    open val subZones: List<NoFlyZone> = subZones?.toList() ?: emptyList()

    fun isRestricted(): Boolean = category == NoFlyZoneCategory.RESTRICTED
}
