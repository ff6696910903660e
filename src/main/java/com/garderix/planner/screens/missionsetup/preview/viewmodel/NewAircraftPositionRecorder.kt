/*
 * Writes the point3d of each received position into the given Ref, replacing the previous one, so
 * any reader of that Ref sees the latest position.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

internal class NewAircraftPositionRecorder(private val lastPosition: Ref.ObjectRef<Point3d?>) : Consumer<PointWithOrientation> {
    override fun accept(it: PointWithOrientation) {
        lastPosition.element = it.point3d
    }
}
