/*
 * Camera settings for a mission plugin profile, each nullable and defaulting to null when omitted.
 */
package com.garderix.core.planner.parametric.planning.pluginprofile

import kotlinx.serialization.Serializable

/**
 * Gives value equality and copy().
 */
@Serializable
data class MissionPluginProfileCameraOptions(
    val droneProfile: String? = null,
    val cameraProfile: String? = null,
    val gimbalPitch: Int? = null,
    val cameraYaw: Int? = null
) : java.io.Serializable
