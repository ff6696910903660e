/*
 * Logs an error when resetting the gimbal yaw to center fails, including the throwable's message.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private object CenterGimbalYawErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logError("Failed to reset gimbal yaw to center: ${error.message}")
    }
}
