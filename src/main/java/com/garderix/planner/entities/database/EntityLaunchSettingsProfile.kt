/*
 * Pairs a launch settings profile name with its settings kept as a JSON string.
 */
package com.garderix.planner.entities.database

data class EntityLaunchSettingsProfile(
    val profileName: String,
    val json: String,
)
