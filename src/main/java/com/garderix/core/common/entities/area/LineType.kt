/*
 * Enumerates line styles for polygons, areas, missions, an electric line and the flight
 * trajectory, with helpers that sort them into categories, swap light and dark theme variants, and
 * map area colors to and from integer indexes 0 through 11. Polygon, mission, electric and flight
 * checks list their members explicitly, while the area check is defined by exclusion from those
 * four. fromAreaColor and toStandardColorId are inverses over the twelve AREA_LINE_COLOR entries.
 */
package com.garderix.core.common.entities.area

enum class LineType {
    POLYGON_LINE_VALID_LIGHT_THEME,
    POLYGON_LINE_VALID_DARK_THEME,
    POLYGON_LINE_INVALID,
    AREA_LINE_COLOR_0,
    AREA_LINE_COLOR_1,
    AREA_LINE_COLOR_2,
    AREA_LINE_COLOR_3,
    AREA_LINE_COLOR_4,
    AREA_LINE_COLOR_5,
    AREA_LINE_COLOR_6,
    AREA_LINE_COLOR_7,
    AREA_LINE_COLOR_8,
    AREA_LINE_COLOR_9,
    AREA_LINE_COLOR_10,
    AREA_LINE_COLOR_11,
    AREA_LINE_SELECTED_LIGHT_THEME,
    AREA_LINE_SELECTED_DARK_THEME,
    MISSION_LINE_LIGHT_THEME,
    MISSION_LINE_DARK_THEME,
    MISSION_LINE_SELECTED,
    ELECTRIC_LINE,
    FLIGHT_TRAJECTORY;

    fun isMissionLine(): Boolean {
        return this == MISSION_LINE_LIGHT_THEME
                || this == MISSION_LINE_DARK_THEME
                || this == MISSION_LINE_SELECTED
    }

    fun isAreaLine(): Boolean {
        // Area is the leftover category, so AREA_LINE_SELECTED_LIGHT_THEME and
        // AREA_LINE_SELECTED_DARK_THEME also count as area lines, as would any new constant not
        // listed in the other checks.
        return !isPolygonLine() && !isMissionLine() && !is3DLine() && !isFlightLine()
    }

    private fun is3DLine(): Boolean {
        return this == ELECTRIC_LINE
    }

    private fun isFlightLine(): Boolean {
        return this == FLIGHT_TRAJECTORY
    }

    fun isPolygonLine(): Boolean {
        return this == POLYGON_LINE_VALID_LIGHT_THEME
                || this == POLYGON_LINE_VALID_DARK_THEME
                || this == POLYGON_LINE_INVALID
    }

    fun toLightTheme(): LineType {
        // Only the three dark variants with a light twin change; POLYGON_LINE_INVALID,
        // MISSION_LINE_SELECTED and all colored area lines are returned unchanged.
        return when (this) {
            POLYGON_LINE_VALID_DARK_THEME -> POLYGON_LINE_VALID_LIGHT_THEME
            AREA_LINE_SELECTED_DARK_THEME -> AREA_LINE_SELECTED_LIGHT_THEME
            MISSION_LINE_DARK_THEME -> MISSION_LINE_LIGHT_THEME
            else ->  this
        }
    }

    fun toDarkTheme(): LineType {
        // Mirror of toLightTheme, so applying one after the other returns a themed type to its
        // starting value.
        return when (this) {
            POLYGON_LINE_VALID_LIGHT_THEME -> POLYGON_LINE_VALID_DARK_THEME
            AREA_LINE_SELECTED_LIGHT_THEME -> AREA_LINE_SELECTED_DARK_THEME
            MISSION_LINE_LIGHT_THEME -> MISSION_LINE_DARK_THEME
            else ->  this
        }
    }

    companion object {
        fun fromAreaColor(color: Int): LineType {
            // Out-of-range values, such as -1 or 12, fall back to AREA_LINE_COLOR_0.
            return when (color) {
                0 -> AREA_LINE_COLOR_0
                1 -> AREA_LINE_COLOR_1
                2 -> AREA_LINE_COLOR_2
                3 -> AREA_LINE_COLOR_3
                4 -> AREA_LINE_COLOR_4
                5 -> AREA_LINE_COLOR_5
                6 -> AREA_LINE_COLOR_6
                7 -> AREA_LINE_COLOR_7
                8 -> AREA_LINE_COLOR_8
                9 -> AREA_LINE_COLOR_9
                10 -> AREA_LINE_COLOR_10
                11 -> AREA_LINE_COLOR_11
                else -> AREA_LINE_COLOR_0
            }
        }
    }

    fun toStandardColorId() : Int {
        // Returns -1 for any non-colored type, e.g. AREA_LINE_SELECTED_DARK_THEME; passing that -1
        // to fromAreaColor gives AREA_LINE_COLOR_0, not the original type.
        return when (this) {
            AREA_LINE_COLOR_0 -> 0
            AREA_LINE_COLOR_1 -> 1
            AREA_LINE_COLOR_2 -> 2
            AREA_LINE_COLOR_3 -> 3
            AREA_LINE_COLOR_4 -> 4
            AREA_LINE_COLOR_5 -> 5
            AREA_LINE_COLOR_6 -> 6
            AREA_LINE_COLOR_7 -> 7
            AREA_LINE_COLOR_8 -> 8
            AREA_LINE_COLOR_9 -> 9
            AREA_LINE_COLOR_10 -> 10
            AREA_LINE_COLOR_11 -> 11
            else -> -1
        }
    }
}
