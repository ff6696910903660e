/*
 * Pairs a profile name with its settings held as raw JSON text.
 */
package com.garderix.planner.model.network.response

data class LaunchSettingsProfileResponse(
    val profileName: String,
    val profileJson: String
)
