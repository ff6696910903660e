/*
 * Accepts each MissionLaunchRequestResult and does nothing with it, so a subscriber can start the
 * request and drop the outcome.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.planner.model.mission.MissionManager
import io.reactivex.rxjava3.functions.Consumer

internal object MissionLaunchResultConsumer : Consumer<MissionManager.MissionLaunchRequestResult> {
    override fun accept(it: MissionManager.MissionLaunchRequestResult) {
        //Ignored
    }
}
