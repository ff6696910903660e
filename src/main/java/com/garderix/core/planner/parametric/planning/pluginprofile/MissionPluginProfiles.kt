/*
 * Maps string keys to profile settings in a mutable HashMap, serializable through java.io only.
 */
package com.garderix.core.planner.parametric.planning.pluginprofile

import java.io.Serializable

data class MissionPluginProfiles(
    val profiles: HashMap<String, MissionPluginProfileSettings>,
) : Serializable
