/*
 * Two-valued choice of how calibration runs: manual or assisted.
 */
package com.garderix.shared.entities.launch_new

enum class CalibrationMode {
    MANUAL,
    ASSISTED
}
