/*
 * Pairs a mission part's guid with its name.
 */
package com.garderix.planner.entities

data class MissionPartListItem(
    val guid: String,
    val name: String
)
