package com.garderix.planner.model.mission

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Consumer

/** Sends the error result of the mission launch request to the given [SingleEmitter]. */
internal class PermissionRequestErrorHandler(
    private val emitter: SingleEmitter<MissionManager.MissionLaunchRequestResult>,
    private val manager: MissionManagerImpl
) :
    Consumer<Throwable> {

    /**
     * The failure becomes a success value built from the throwable, so subscribers never receive
     * onError.
     */
    override fun accept(it: Throwable) =
        emitter.onSuccess(manager.getCouldNotObtainPermissionResult(it))
}
