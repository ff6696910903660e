/*
 * Enumerates the white balance modes a launch can use, including AUTO and MANUAL.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchWhiteBalanceMode {
    AUTO,
    SUNNY,
    CLOUDY,
    WATER_SURFACE,
    UNDERWATER,
    INDOOR_INCANDESCENT,
    INDOOR_FLUORESCENT,
    NATURAL,
    MANUAL,
}
