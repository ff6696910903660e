/*
 * Holds one mission's identifiers, name, type and a mutable selection flag.
 */
package com.garderix.planner.entities

data class MissionListItem(
    val id: Int,
    val guid: String,
    val name: String,
    val type: String,
    var isSelected: Boolean = false
)
