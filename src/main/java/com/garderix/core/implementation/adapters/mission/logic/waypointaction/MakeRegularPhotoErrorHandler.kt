package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

private class MakeRegularPhotoErrorHandler(
    private val withRetry: Boolean,
    private val impl: WaypointActionManagerImpl,
    private val onFinished: () -> Unit
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError(
            "Error on making photo: ${it::class.simpleName} - ${it.message}"
        )
        // Retry runs once with the flag cleared, so a second failure finishes; onFinished runs
        // here only without retry.
        if (withRetry) {
            impl.makeRegularPhoto(false, onFinished)
        } else {
            onFinished()
        }
    }
}
