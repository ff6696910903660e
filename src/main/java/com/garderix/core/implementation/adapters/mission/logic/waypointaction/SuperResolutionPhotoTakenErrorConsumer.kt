/*
 * Handles a failed switch to photo mode by logging the throwable's message under a fixed PHOTO
 * prefix and then notifying the manager's mission data handler that the manual action finished.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal class SuperResolutionPhotoTakenErrorConsumer(
    private val manager: WaypointActionManagerImpl,
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Failed to switch to PHOTO camera mode: ${it.message}")
        // When missionSpiDataHandler is null, the safe call skips this notification and only the
        // log entry remains.
        manager.missionSpiDataHandler?.notifyManualActionFinished()
    }
}
