/*
 * Map styles, each with a fixed English display label.
 */
package com.garderix.maps

enum class MapStyle(val displayName: String) {
    STREET("Street"),
    HYBRID("Hybrid"),
    SATELLITE("Satellite"),
    TERRAIN("Terrain");
}
