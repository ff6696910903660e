/*
 * Holds mutable system settings: an optional saved calibration and a required orientation flag.
 */
package com.garderix.core.common.entities

class SystemData(
    var savedCalibrationData: CalibrationData? = null,
    var isLandscape: Boolean,
)
