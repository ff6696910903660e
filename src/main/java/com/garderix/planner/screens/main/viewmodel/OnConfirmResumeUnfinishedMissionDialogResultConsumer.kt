/*
 * Discards each mission launch request result, so the subscription performs its work while the
 * returned outcome is not used.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.model.mission.MissionManager
import io.reactivex.rxjava3.functions.Consumer

@Suppress("ObjectPropertyName")
internal val OnConfirmResumeUnfinishedMissionDialogResultConsumer = Consumer<MissionManager.MissionLaunchRequestResult> {
    // Result is ignored
}
