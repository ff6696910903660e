/*
 * Serializable summary of orbit inspection results: a list of per-orbit entries and an optional
 * calibration entry, both empty by default.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

import kotlinx.serialization.Serializable

@Serializable
data class OrbitInspectionReportInfo(
    val singleOrbitInspectedInfos: List<SingleOrbitInspectedInfo> = listOf(),
    val calibrationOrbitInspectionInfo: CalibrationOrbitInspectionInfo? = null
) {

    /**
     * True only when neither part holds any data.
     */
    val isEmpty get() = singleOrbitInspectedInfos.isEmpty() && calibrationOrbitInspectionInfo == null

}
