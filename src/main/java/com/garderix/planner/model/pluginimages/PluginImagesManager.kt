/*
 * Defines lookup of a plugin's image by plugin id, returned as a nullable Android Drawable.
 */
package com.garderix.planner.model.pluginimages

import android.graphics.drawable.Drawable

interface PluginImagesManager {
    fun getPluginImageById(pluginId: String) : Drawable?
}
