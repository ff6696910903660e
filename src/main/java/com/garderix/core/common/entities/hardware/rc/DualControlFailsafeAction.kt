/*
 * Failsafe action values carried by DualControlLostControlEvent, including UNSPECIFIED.
 */
package com.garderix.core.common.entities.hardware.rc

enum class DualControlFailsafeAction {

    HOVER,
    LANDING,
    RTH,
    UNSPECIFIED,
}
