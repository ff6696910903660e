package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

import kotlinx.serialization.Serializable

/**
 * Represents information about a single orbit that has been inspected or is in progress.
 *
 * @property orbitIndex The orbit index of the orbit that has been inspected.
 * @property orbitName The name of the orbit, defaulting to "orbit" followed by the index.
 * @property startTimeMillis The timestamp in milliseconds when the inspection of this orbit started.
 * @property endTimeMillis The timestamp in milliseconds marking when the inspection of this orbit finished,
 *                         or null if inspection is still ongoing.
 */
@Serializable
data class SingleOrbitInspectedInfo(
    val orbitIndex: Int,
    val orbitName: String = "orbit$orbitIndex",
    val startTimeMillis: Long,
    val endTimeMillis: Long? = null,
)
