/*
 * Light or dark theme, given by each MapType.
 */
package com.garderix.maps

enum class MapTheme {
    LIGHT,
    DARK
}
