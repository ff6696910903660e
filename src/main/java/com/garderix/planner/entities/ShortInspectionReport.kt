/*
 * Carries an id, a time zone string, and start and end timestamps.
 */
package com.garderix.planner.entities

data class ShortInspectionReport(
    val id: String,
    val timeZone: String,
    val startTime: Long,
    val endTime: Long,
)
