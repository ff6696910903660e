/*
 * Logs a failure to set the gimbal pitch when a waypoint is reached, using the throwable's
 * localized message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object SetGimbalPitchErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Logger.logError("Failed to set gimbal on wp reached: ${it.localizedMessage}")
    }
}
