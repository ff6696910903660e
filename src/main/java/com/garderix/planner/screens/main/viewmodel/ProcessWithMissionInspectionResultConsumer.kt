/*
 * Drops each mission launch request result, so the subscription runs for its side effects while
 * the returned outcome goes unused.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.model.mission.MissionManager
import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val ProcessWithMissionInspectionResultConsumer = Consumer<MissionManager.MissionLaunchRequestResult> {
    // Result is ignored
}
