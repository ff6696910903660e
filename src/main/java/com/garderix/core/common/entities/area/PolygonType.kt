/*
 * Enumerates polygon kinds: one waypoint polygon, twelve colored area polygons and two fence
 * kinds. A color index mapping runs in each direction, and predicates split the kinds into these
 * three groups.
 */
package com.garderix.core.common.entities.area

enum class PolygonType {

    WAYPOINT_POLYGON,
    AREA_POLYGON_COLOR_0,
    AREA_POLYGON_COLOR_1,
    AREA_POLYGON_COLOR_2,
    AREA_POLYGON_COLOR_3,
    AREA_POLYGON_COLOR_4,
    AREA_POLYGON_COLOR_5,
    AREA_POLYGON_COLOR_6,
    AREA_POLYGON_COLOR_7,
    AREA_POLYGON_COLOR_8,
    AREA_POLYGON_COLOR_9,
    AREA_POLYGON_COLOR_10,
    AREA_POLYGON_COLOR_11,

    AREA_NO_FLY_ZONE,
    AREA_GEO_FENCE,
    ;

    /**
     * Returns -1 for the waypoint and fence kinds, whereas MarkerType returns 0 for its non-POI
     * constants.
     */
    fun toStandardColorId(): Int = when (this) {
        AREA_POLYGON_COLOR_0 -> 0
        AREA_POLYGON_COLOR_1 -> 1
        AREA_POLYGON_COLOR_2 -> 2
        AREA_POLYGON_COLOR_3 -> 3
        AREA_POLYGON_COLOR_4 -> 4
        AREA_POLYGON_COLOR_5 -> 5
        AREA_POLYGON_COLOR_6 -> 6
        AREA_POLYGON_COLOR_7 -> 7
        AREA_POLYGON_COLOR_8 -> 8
        AREA_POLYGON_COLOR_9 -> 9
        AREA_POLYGON_COLOR_10 -> 10
        AREA_POLYGON_COLOR_11 -> 11
        else -> -1
    }

    fun isWaypointPolygon(): Boolean = this == WAYPOINT_POLYGON

    fun isFencePolygon(): Boolean = when (this) {
        AREA_NO_FLY_ZONE, AREA_GEO_FENCE -> true
        else -> false
    }

    /**
     * True only for the twelve AREA_POLYGON_COLOR constants.
     */
    fun isAreaPolygon(): Boolean = !isWaypointPolygon() && !isFencePolygon()

    companion object {
        // Any value outside 1..11 falls back to color 0, so the -1 from a fence maps to
        // AREA_POLYGON_COLOR_0, not back to the fence.
        fun fromAreaColor(color: Int): PolygonType = when (color) {
            1 -> AREA_POLYGON_COLOR_1
            2 -> AREA_POLYGON_COLOR_2
            3 -> AREA_POLYGON_COLOR_3
            4 -> AREA_POLYGON_COLOR_4
            5 -> AREA_POLYGON_COLOR_5
            6 -> AREA_POLYGON_COLOR_6
            7 -> AREA_POLYGON_COLOR_7
            8 -> AREA_POLYGON_COLOR_8
            9 -> AREA_POLYGON_COLOR_9
            10 -> AREA_POLYGON_COLOR_10
            11 -> AREA_POLYGON_COLOR_11
            else -> AREA_POLYGON_COLOR_0
        }
    }
}
