/*
 * Grades signal strength from level 0 (NO_SIGNAL) to 3 (GOOD), matching declaration order.
 */
package com.garderix.core.common.entities.hardware.lte

enum class LteSignalQuality(val level: Int) {
    NO_SIGNAL(0),
    LOW(1),
    MEDIUM(2),
    GOOD(3),
}
