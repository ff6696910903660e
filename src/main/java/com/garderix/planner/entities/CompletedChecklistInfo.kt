/*
 * Records completed checklist entries, a completion time and an optional flight timestamp.
 */
package com.garderix.planner.entities

data class CompletedChecklistInfo(
    val checklist: List<String>,
    val completionTimestamp : Long,
    val flightTimeStamp: Long? = null
)
