/*
 * Lets a PointWithOrientation through only when it lies more than 0.1 m from the point held in the
 * given Ref, or when that Ref holds no point yet.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.core.common.utils.GeoUtils
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.functions.Predicate

import kotlin.jvm.internal.Ref

internal class NewAircraftPositionChangeFilter(private val lastPosition: Ref.ObjectRef<Point3d?>) : Predicate<PointWithOrientation> {
    /**
     * A null element skips the distance check, and the elvis returns true.
     */
    override fun test(new: PointWithOrientation) = lastPosition.element?.run {
        GeoUtils.geoPointsDistanceInMeters(new.point3d, this) > 0.1
    } ?: true
}
