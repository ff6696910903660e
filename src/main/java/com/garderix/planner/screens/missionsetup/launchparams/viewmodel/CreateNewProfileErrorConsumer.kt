/*
 * Stateless singleton RxJava Consumer of Throwable, usable as the error callback of a
 * subscription.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object CreateNewProfileErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // TODO: Handle error here
    }
}
