/*
 * Serializable record of one timed, named step in an inspection report, linked to its report by
 * reportId and carrying an image count and an optional image postfix.
 */
package com.garderix.planner.entities

import java.util.UUID

import kotlinx.serialization.Serializable

@Serializable
data class InspectionReportStep (
    val id: String,
    val reportId: String,
    val startTime: Long,
    val endTime: Long,
    val name: String,
    val imagePostfix: String?,
    val imageCountOnStep: Int,
) {
    /**
     * Generates a fresh random UUID string for id on every call, so use the primary constructor
     * when an existing id must be kept.
     */
    constructor(
        reportId: String,
        startTimeLocal: Long,
        endTimeLocal: Long,
        name: String,
        imagePostfix: String?,
        imageCountOnStep: Int
    ) : this(
        id = UUID.randomUUID().toString(),
        reportId = reportId,
        startTime = startTimeLocal,
        endTime = endTimeLocal,
        name = name,
        imagePostfix = imagePostfix,
        imageCountOnStep = imageCountOnStep,
    )
}
