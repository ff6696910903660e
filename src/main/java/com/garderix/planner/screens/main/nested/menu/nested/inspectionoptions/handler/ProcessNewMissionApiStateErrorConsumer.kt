/*
 * Accepts a Throwable and does nothing with it, so the error stops here.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessNewMissionApiStateErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
