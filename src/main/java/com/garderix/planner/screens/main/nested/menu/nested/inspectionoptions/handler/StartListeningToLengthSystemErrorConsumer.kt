/*
 * Empty error handler: any Throwable it receives is ignored, and nothing is logged or rethrown.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartListeningToLengthSystemErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
