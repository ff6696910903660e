package com.garderix.planner.screens.inspectionstatistics

import com.garderix.planner.entities.InspectionReport

/**
 * The summary line of the day's inspections and the completed inspection reports to list.
 */
data class InspectionStatisticsState(
    val summaryText: String = "",
    val inspectionReports: List<InspectionReport> = emptyList(),
)
