/*
 * Ignores every Throwable passed to it, returning Unit and rethrowing nothing.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object FetchManualItemsErrorConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) = Unit
}
