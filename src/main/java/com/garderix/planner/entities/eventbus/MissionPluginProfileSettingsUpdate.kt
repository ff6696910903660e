/*
 * Event pairing a plugin id string with its MissionPluginProfileSettings, and as a plain class its
 * equality is by reference.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.services.eventbus.Event

class MissionPluginProfileSettingsUpdate(val pluginId: String, val missionPluginProfileSettings: MissionPluginProfileSettings): Event()
