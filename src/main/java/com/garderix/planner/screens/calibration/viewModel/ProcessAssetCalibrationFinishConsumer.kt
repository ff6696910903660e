/*
 * An RxJava error consumer that logs the error and then still continues with the photo-and-launch
 * step on the given view model.
 */
package com.garderix.planner.screens.calibration.viewModel

import com.garderix.core.common.utils.logger.Logger
import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.functions.Consumer

internal class ProcessAssetCalibrationFinishConsumer(
    private val viewModel: CalibrationViewModelImpl,
    private val dronePosition: PointWithOrientation
) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        Logger.logError(e.message)

        // Uses the drone position captured at construction, so a failure still falls through to
        // launching.
        viewModel.makePhotoAndLaunchMission(dronePosition)
    }
}
