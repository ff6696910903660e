/*
 * Nine modes, each with a same-named LaunchWhiteBalanceMode counterpart for conversion.
 */
package com.garderix.core.common.entities.camera

enum class WhiteBalanceMode {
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
