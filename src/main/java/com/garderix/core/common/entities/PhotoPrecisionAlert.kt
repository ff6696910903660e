/*
 * Pair of pitch and yaw differences carried by a photo precision alert.
 */
package com.garderix.core.common.entities

data class PhotoPrecisionAlert(
    val pitchDiff: Double,
    val yawDiff: Double,
)
