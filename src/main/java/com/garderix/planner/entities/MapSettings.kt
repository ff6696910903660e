/*
 * Map display options: all four flags default to true and the filters default to null, so a bare
 * MapSettings() turns every feature on.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.MapAreasFilters

data class MapSettings(
    val withEditing: Boolean = true,
    val withMapNavigation: Boolean = true,
    val withMapTypeChooser: Boolean = true,
    val withWatermark: Boolean = true,
    val defaultFilters: MapAreasFilters? = null,
)
