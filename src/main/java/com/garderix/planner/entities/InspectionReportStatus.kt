/*
 * Lists the three statuses an inspection report can carry.
 */
package com.garderix.planner.entities

enum class InspectionReportStatus {
    COMPLETED,
    UNCOMPLETED,
    ABORTED
}
