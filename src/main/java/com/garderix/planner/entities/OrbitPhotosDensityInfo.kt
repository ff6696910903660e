/*
 * Pairs photo progress with circle progress and a whole number of orbiting seconds; none of the
 * three values may be null.
 */
package com.garderix.planner.entities

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress

data class OrbitPhotosDensityInfo(
    val photosProgress: OrbitInspectionPhotosProgress,
    val circleProgress: OrbitInspectionCircleProgress,
    val orbitingSeconds: Int,
)
