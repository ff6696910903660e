/*
 * Holds a named camera profile whose settings are kept as a JSON string.
 */
package com.garderix.planner.entities

data class EntityCameraProfile(
    val id: String,
    val name: String,
    val json: String
)
