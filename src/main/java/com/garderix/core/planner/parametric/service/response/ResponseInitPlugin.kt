/*
 * Carries a plugin's starting setup: its id, tab and parameter descriptors, and camera tab
 * options, which may be null.
 */
package com.garderix.core.planner.parametric.service.response

import com.garderix.core.planner.parametric.planning.camera.CameraTabOptions
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.planning.mission.TabDescriptor
import kotlinx.serialization.Serializable

/**
 * Implements both kotlinx and Java serialization, so one instance can be encoded by either
 * mechanism.
 */
@Serializable
data class ResponseInitPlugin(
    val id: String,
    val tabs: List<TabDescriptor>,
    val params: List<PluginParamDescriptor>,
    val cameraTabOptions: CameraTabOptions?,
) : java.io.Serializable
