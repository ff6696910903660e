/*
 * Event-bus message wrapping one ResponseInitPlugin, declared as a plain class rather than a data
 * class.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.planner.services.eventbus.Event

class PluginSetupDescriptorUpdated(val response: ResponseInitPlugin) : Event()
