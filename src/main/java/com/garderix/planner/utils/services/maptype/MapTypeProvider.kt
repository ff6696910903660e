package com.garderix.planner.utils.services.maptype

import com.garderix.maps.MapType

/** Provides current going map type */
interface MapTypeProvider {
    /**
     * Returns the chosen map type or if chose disabled map type returns any other map type
     */
    fun getCurrentOrDefaultMapType(): MapType
}
