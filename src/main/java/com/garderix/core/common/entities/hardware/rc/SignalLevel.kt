/*
 * Signal levels run from NO_SIGNAL to GOOD, so their ordinals rank quality.
 */
package com.garderix.core.common.entities.hardware.rc

enum class SignalLevel {

    NO_SIGNAL,
    LOW,
    MEDIUM,
    GOOD,
}
