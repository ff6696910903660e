/*
 * An area choice with id, type, name and a Double distance.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.AreaType

data class AreaToSelect(
    val id: String,
    val type: AreaType,
    val name: String,
    val distance: Double
)
