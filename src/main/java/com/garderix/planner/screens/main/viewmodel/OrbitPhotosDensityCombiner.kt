/*
 * Merges three optional values into one optional OrbitPhotosDensityInfo, as an RxJava
 * three-argument function: photos progress, circle progress and orbiting seconds.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import io.reactivex.rxjava3.functions.Function3

internal object OrbitPhotosDensityCombiner :
    Function3<SingleValue<OrbitInspectionPhotosProgress>, SingleValue<OrbitInspectionCircleProgress>, SingleValue<Int>, SingleValue<OrbitPhotosDensityInfo?>> {
    override fun apply(
        photosProgress: SingleValue<OrbitInspectionPhotosProgress>,
        circleProgress: SingleValue<OrbitInspectionCircleProgress>,
        orbitingSeconds: SingleValue<Int>
    ): SingleValue<OrbitPhotosDensityInfo?> {
        // Each value is read once into a local, so the null checks below can smart-cast it.
        val photosProgressValue = photosProgress.value
        val circleProgressValue = circleProgress.value
        val orbitingSecondsValue = orbitingSeconds.value
        return SingleValue(
            if (photosProgressValue != null && circleProgressValue != null && orbitingSecondsValue != null) {
                OrbitPhotosDensityInfo(
                    photosProgressValue,
                    circleProgressValue,
                    orbitingSecondsValue
                )
            } else null
        )
    }
}
