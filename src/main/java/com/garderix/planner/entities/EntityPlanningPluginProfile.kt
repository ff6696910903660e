/*
 * Holds a plugin's named profile, with its settings kept as a JSON string.
 */
package com.garderix.planner.entities

data class EntityPlanningPluginProfile(
    val pluginId: String,
    val profileName: String,
    val json: String
)
