/*
 * Row data for a flight list, with mutable selection and flying flags.
 */
package com.garderix.planner.entities

data class FlightListItem(
    val id: String, val date: String, val missionName: String, var isSelected: Boolean, var isFlying: Boolean
)
