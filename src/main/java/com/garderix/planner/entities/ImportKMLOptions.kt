/*
 * Holds KML import settings: which geometry kinds to add, whether to clear state, and what kind of
 * area polygons become.
 */
package com.garderix.planner.entities

import com.garderix.planner.R

data class ImportKMLOptions(
    val addPolygons: Boolean,
    val addLines: Boolean,
    val clearState: Boolean,
    val polygonType: PolygonsType
) {
    /**
     * Each type pairs a numeric id with its label string resource.
     */
    enum class PolygonsType(val id: Int, val displayNameResId: Int) {
        POLYGONS(0, R.string.polygons_type_polygons),
        GEO_FENCES(1, R.string.polygons_type_geo_fences),
        NO_FLY_ZONES(2, R.string.polygons_type_no_fly_zones),
    }
}
