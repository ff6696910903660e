/*
 * Reacts to any error by having the manager clear its pending orbit calibration photo; the
 * throwable itself is not inspected or logged.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import io.reactivex.rxjava3.functions.Consumer

internal class ClearCalibrationPhotoOnError(private val manager: OrbitInspectionManagerImpl) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        manager.clearPendingOrbitCalibrationPhoto()
    }
}
