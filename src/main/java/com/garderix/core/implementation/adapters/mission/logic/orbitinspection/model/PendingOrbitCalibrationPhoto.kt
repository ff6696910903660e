package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

/**
 * State of an Orbit Camera Calibration photo capture that is awaiting a photo.
 *
 * @property expiresAtMillis Timestamp in milliseconds when this pending photo capture expires.
 */
data class PendingOrbitCalibrationPhoto(
    val expiresAtMillis: Long,
)
