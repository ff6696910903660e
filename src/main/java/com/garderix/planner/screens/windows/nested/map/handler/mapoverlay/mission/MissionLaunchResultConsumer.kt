/*
 * Receives a MissionManager.MissionLaunchRequestResult and does nothing with it; accept has an
 * empty body, so no state changes.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.planner.model.mission.MissionManager

import io.reactivex.rxjava3.functions.Consumer

private object MissionLaunchResultConsumer : Consumer<MissionManager.MissionLaunchRequestResult> {
    override fun accept(it: MissionManager.MissionLaunchRequestResult) {}
}
