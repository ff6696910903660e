/*
 * Records the steps of an orbit inspection as history entries, each either a calibration result or
 * a finished orbit with its timing and photo counts.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

sealed class OrbitInspectionHistoryItem {
    data class CalibrationItem(val calibrationInfo: CalibrationOrbitInspectionInfo) : OrbitInspectionHistoryItem()
    /**
     * The planned photo total, starting radius and starting gimbal pitch are nullable, so readers
     * must handle their absence.
     */
    data class OrbitItem(
        val orbitInfo: SingleOrbitInspectedInfo,
        val inspectionTimeSeconds: Int,
        val plannedPhotosTaken: Int,
        val plannedPhotosTotal: Int?,
        val additionalPhotosTaken: Int,
        val orbitStartRadiusMeters: Double?,
        val orbitStartGimbalPitchDegrees: Double?
    ) : OrbitInspectionHistoryItem()
}
