/*
 * Nine constants naming the kinds of record that can be taken from a flight.
 */
package com.garderix.planner.entities

enum class RecordFromFlightType {
    PATTERN,
    POLYGON,
    GEO_FENCE,
    NO_FLY_ZONE,
    LINE,
    POI,
    ELECTRIC_TOWER,
    ELECTRIC_POLE,
    WIND_TURBINE
}
