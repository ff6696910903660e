/*
 * Pairs an id with MissionPluginProfileSettings keyed by string, with no @SerializedName
 * annotation on either property.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings

data class PlanningPluginProfiles(
    val id: String,
    val pluginProfile: Map<String, MissionPluginProfileSettings>
)
