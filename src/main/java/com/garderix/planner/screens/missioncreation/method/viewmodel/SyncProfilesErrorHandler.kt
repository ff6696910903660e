package com.garderix.planner.screens.missioncreation.method.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/**
 * Discards every Throwable, so errors routed here are neither logged nor rethrown.
 */
internal object SyncProfilesErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // on error just ignore it
    }

}
