/*
 * Stateless singleton RxJava Consumer that logs each Throwable's message as an error through the
 * shared Logger.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object SaveLaunchProfileErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // If message is null, String plus appends the text "null".
        Logger.logError("Error on saving launch settings profile: " + it.message)
    }
}
