/*
 * An RxJava error consumer that logs the Throwable's localized message, or a fixed fallback text
 * when that message is null.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object ManualWaypointsInitErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.logError(throwable.localizedMessage ?: "Error on manual waypoints plugin init")
    }
}
