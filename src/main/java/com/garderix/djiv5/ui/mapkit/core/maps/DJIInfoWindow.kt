/*
 * Interface with a no-argument view-change callback setter and create and destroy hooks.
 */
package com.garderix.djiv5.ui.mapkit.core.maps

interface DJIInfoWindow {
    fun setOnViewChangedListener(listener: () -> Unit)
    fun onDestroy()
    fun onCreate()
}
