/*
 * Holds the same guidance fields plus orgId, but no steps and no serialization annotation.
 */
package com.garderix.planner.entities

data class ManualInspectionGuidanceDTO(
    val id: String,
    val orgId: Long,
    val name: String,
    val description: String,
    val path: String,
    val areaType: String,
    val calibrationType: String,
)
