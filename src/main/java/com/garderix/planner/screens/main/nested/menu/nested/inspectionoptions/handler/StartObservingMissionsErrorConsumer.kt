/*
 * Error consumer whose accept ignores its Throwable and returns Unit immediately.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingMissionsErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
