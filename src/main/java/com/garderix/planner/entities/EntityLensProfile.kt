/*
 * Holds a named lens profile whose settings are kept as a JSON string.
 */
package com.garderix.planner.entities

data class EntityLensProfile(
    val id: String,
    val name: String,
    val json: String
)
