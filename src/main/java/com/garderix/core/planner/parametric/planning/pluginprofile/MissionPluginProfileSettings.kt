/*
 * Groups an optionally named profile's parameter values with its camera options, serializable
 * through both kotlinx.serialization and java.io.
 */
package com.garderix.core.planner.parametric.planning.pluginprofile

import kotlinx.serialization.Serializable

@Serializable
data class MissionPluginProfileSettings(
    val name: String? = null,
    val paramValues: List<MissionPluginProfileParamValue>,
    val cameraOptions: MissionPluginProfileCameraOptions,
) : java.io.Serializable
