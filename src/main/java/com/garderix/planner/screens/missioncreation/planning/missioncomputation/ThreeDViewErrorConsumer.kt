package com.garderix.planner.screens.missioncreation.planning.missioncomputation

import io.reactivex.rxjava3.functions.Consumer

// Errors from the 3D view are ignored.
internal object ThreeDViewErrorConsumer : Consumer<Throwable> {
    /**
     * The body is empty, so every error is dropped without logging or rethrowing.
     */
    override fun accept(throwable: Throwable) {}
}
