/*
 * Carries one profile parameter by id, with optional number, string and boolean values that
 * default to null.
 */
package com.garderix.core.planner.parametric.planning.pluginprofile

import kotlinx.serialization.Serializable

@Serializable
data class MissionPluginProfileParamValue(
    val id: String,
    val numberValue: Double? = null,
    val stringValue: String? = null,
    val booleanValue: Boolean? = null,
) : java.io.Serializable
