/*
 * Builds an RxJava consumer that forwards each system status update to the view model, skipping
 * any update equal to the one captured at creation.
 */
package com.garderix.planner.screens.telemetry.viewmodel

import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate

import io.reactivex.rxjava3.functions.Consumer

/** Posts system messages that differ from [systemMessages]. */
internal fun postChangedSystemMessages(
    systemMessages: SystemStatusUpdate,
    viewModel: TelemetryViewModelImpl,
): Consumer<SystemStatusUpdate> =
    Consumer<SystemStatusUpdate> {
        // The captured value never changes, so an update that differs from it is posted every time
        // it arrives, even if it repeats.
        if (it != systemMessages) {
            viewModel.postSystemMessages(it)
        }
    }
