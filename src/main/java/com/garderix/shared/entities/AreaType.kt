/*
 * Serializable kinds of mapped area, with predicates grouping them into polygons, composite
 * structures, electric assets and inspectable ones.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
enum class AreaType {
    FLAT_POLYGON, BUILDING, LINE, POI,
    ELECTRIC_TOWER, ELECTRIC_LINE, ELECTRIC_POLE, WIND_TURBINE, CELL_TOWER;

    fun isPolygon(): Boolean = this == FLAT_POLYGON || this == BUILDING

    fun isComposite(): Boolean =
        this == ELECTRIC_TOWER || this == ELECTRIC_LINE || this == ELECTRIC_POLE || this == WIND_TURBINE || this == CELL_TOWER

    fun isElectric(): Boolean =
        this == ELECTRIC_TOWER || this == ELECTRIC_LINE || this == ELECTRIC_POLE

    /**
     * Excludes ELECTRIC_LINE and CELL_TOWER, so only three composite kinds qualify.
     */
    fun isInspectable(): Boolean =
        this == ELECTRIC_TOWER || this == ELECTRIC_POLE || this == WIND_TURBINE

    companion object {
        /**
         * Rebuilds the set from entries on every access instead of caching it.
         */
        val compositeAreaTypes: Set<AreaType>
            get() = entries.filter { it.isComposite() }.toSet()
    }
}
