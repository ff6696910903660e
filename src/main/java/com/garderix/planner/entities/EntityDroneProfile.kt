/*
 * Holds a named drone profile whose settings are kept as a JSON string.
 */
package com.garderix.planner.entities

data class EntityDroneProfile(
    val id: String,
    val name: String,
    val json: String
)
