/*
 * An RxJava consumer of mission launch request results whose empty body ignores every emitted
 * result.
 */
package com.garderix.planner.screens.calibration.viewModel

import com.garderix.planner.model.mission.MissionManager
import io.reactivex.rxjava3.functions.Consumer

internal object ProcessHorizontalCalibrationFinishConsumer :
    Consumer<MissionManager.MissionLaunchRequestResult> {
    @Throws(Exception::class)
    override fun accept(t: MissionManager.MissionLaunchRequestResult) {}
}
