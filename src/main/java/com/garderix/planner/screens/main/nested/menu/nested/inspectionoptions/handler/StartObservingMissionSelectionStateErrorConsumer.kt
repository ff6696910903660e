/*
 * Discards every error it receives, since its accept body has no effect.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.functions.Consumer

internal object StartObservingMissionSelectionStateErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
