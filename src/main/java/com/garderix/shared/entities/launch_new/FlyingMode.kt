/*
 * Two-valued choice between manual and automatic flying, held by CalibrationParams.
 */
package com.garderix.shared.entities.launch_new

enum class FlyingMode {
    MANUAL,
    AUTOMATIC
}
