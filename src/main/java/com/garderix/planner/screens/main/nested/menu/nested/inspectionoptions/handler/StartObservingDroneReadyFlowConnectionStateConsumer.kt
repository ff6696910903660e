package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Hands every new aircraft API connection state to the drone-ready flow of [handler],
 * sharing the [disposable] reference of that flow.
 */
internal class StartObservingDroneReadyFlowConnectionStateConsumer(
    private val disposable: Ref.ObjectRef<Disposable>,
    private val handler: InspectionOptionsHandlerImpl,
) : Consumer<AircraftApiConnectionState> {

    /**
     * Passes the ObjectRef itself, not its current element, so each call sees the Disposable held
     * at that moment, including one replaced elsewhere.
     */
    override fun accept(api: AircraftApiConnectionState) =
        InspectionOptionsHandlerImpl.`startObservingDroneReadyFlow$processAircraftApi`(disposable, handler, api)
}
