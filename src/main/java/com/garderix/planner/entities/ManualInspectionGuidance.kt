/*
 * Holds one manual inspection guidance record together with its list of steps.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer here, so ManualInspectionGuidanceStep must be
 * serializable too.
 */
@Serializable
data class ManualInspectionGuidance(
    val id: String,
    val name: String,
    val description: String,
    val path: String,
    val areaType: String,
    val calibrationType: String,
    val steps: List<ManualInspectionGuidanceStep>,
)
