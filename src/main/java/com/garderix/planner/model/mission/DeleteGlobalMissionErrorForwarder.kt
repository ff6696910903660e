package com.garderix.planner.model.mission

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.functions.Consumer

/** It forwards all errors to the given [CompletableEmitter]. */
internal class DeleteGlobalMissionErrorForwarder(private val emitter: CompletableEmitter) :
    Consumer<Throwable> {
    /**
     * Ends the downstream Completable with this same throwable, so callers see the deletion fail.
     */
    override fun accept(it: Throwable) = emitter.onError(it)
}
