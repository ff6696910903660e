package com.garderix.core.common.entities.flight

/**
 * Eight compass points, clockwise from NORTH. WINDLESS and UNKNOWN carry no bearing.
 */
enum class WindDirection {

    NORTH,

    NORTH_EAST,

    EAST,

    SOUTH_EAST,

    SOUTH,

    SOUTH_WEST,

    WEST,

    NORTH_WEST,

    /**
     * Wind is windless (no wind blowing)
     */
    WINDLESS,

    /**
     * Wind direction not known
     */
    UNKNOWN,
}
