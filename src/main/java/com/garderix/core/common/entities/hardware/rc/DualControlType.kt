/*
 * Lost-control types, each with an integer importance: flight 2, gimbal 1.
 */
package com.garderix.core.common.entities.hardware.rc

enum class DualControlType(val importance: Int) {

    FLIGHT_CONTROL(2),
    GIMBAL_CONTROL(1),
}
