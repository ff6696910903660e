/*
 * Row with a name, creation date, flight count and mutable selection flag.
 */
package com.garderix.planner.entities

import java.util.Date

data class FlightsListItem(
    val id: String,
    val name: String,
    val dateCreated: Date,
    val flightsCount: Int,
    var isSelected: Boolean = false
)
