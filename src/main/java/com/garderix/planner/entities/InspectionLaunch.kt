/*
 * Records one inspection launch; JvmOverloads lets Java callers omit id, defaulting to zero.
 */
package com.garderix.planner.entities

data class InspectionLaunch @JvmOverloads constructor(
    val id: Long = 0,
    val orgId: Long,
    val areaType: String,
    val guidanceId: String?,
    val missionId: String?,
    val orbitType: String?,
    val launchTime: Long
)
