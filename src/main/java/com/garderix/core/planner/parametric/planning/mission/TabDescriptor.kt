package com.garderix.core.planner.parametric.planning.mission

import kotlinx.serialization.Serializable

/**
 * One tab of a plugin's parameter screen; parameters point at it through their tabId.
 */
@Serializable
data class TabDescriptor(
    val id: String,
    val name: String,
) : java.io.Serializable
