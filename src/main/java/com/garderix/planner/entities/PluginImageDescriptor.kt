/*
 * Pairs a plugin image identifier with its path.
 */
package com.garderix.planner.entities

data class PluginImageDescriptor(val imageId: String, val path: String)
