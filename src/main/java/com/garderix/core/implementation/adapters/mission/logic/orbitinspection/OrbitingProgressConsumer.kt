/*
 * Converts each position sample into orbit progress: the radius and yaw relative to the starting
 * position drive cruise control, for automatic orbits only, and a circle-progress angle.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionInfo
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

internal class OrbitingProgressConsumer(
    private val manager: OrbitInspectionManagerImpl,
    private val info: OrbitInspectionInfo,
    private val previousRadius: Ref.ObjectRef<Double>,
) : Consumer<PointWithOrientation> {
    override fun accept(it: PointWithOrientation) {
        // While the manager reports controlled mode, samples are dropped entirely and the stored
        // radius stays unchanged.
        if (!manager.isInControlledMode()) {
            val (radius, yaw) = manager.getCircleRadiusAndYaw(info.startingPosition, it)
            if (info.orbitConfiguration.isAutomatic) {
                manager.postCruiseControlValueForRadiusUpdate(radius, previousRadius.element)
            }
            // Stored after the cruise-control update, so the next sample compares its radius
            // against this one.
            previousRadius.element = radius
            val angle = yaw.clockwiseFromNorthDegrees
            manager.postCircleProgress(angle)
        }
    }
}
