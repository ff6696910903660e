/*
 * Serializable record of a calibration orbit inspection's start time and optional end time, both
 * in milliseconds.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

import kotlinx.serialization.Serializable

@Serializable
data class CalibrationOrbitInspectionInfo(
    val startTimeMillis: Long,
    val endTimeMillis: Long? = null)
