/*
 * Stateless singleton RxJava Consumer that logs each Throwable it receives as an error through the
 * shared Logger.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object DeleteProfileErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The template calls the throwable's toString, so both the class name and any message
        // appear.
        Logger.logError("Failed to delete launch settings profile: $error")
    }
}
