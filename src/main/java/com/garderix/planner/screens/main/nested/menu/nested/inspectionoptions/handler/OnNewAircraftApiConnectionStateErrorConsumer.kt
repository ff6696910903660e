/*
 * Swallows any Throwable given to it, so when used as an RxJava error callback nothing is
 * reported.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object OnNewAircraftApiConnectionStateErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
