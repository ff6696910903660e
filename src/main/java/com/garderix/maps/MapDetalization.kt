/*
 * Two-state setting, MAXIMIZED or MINIMIZED, for how detailed the map is.
 */
package com.garderix.maps

enum class MapDetalization {
    MAXIMIZED, MINIMIZED
}
