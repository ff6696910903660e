/*
 * Turns each position event into one call of the handler's reset-and-update step, always passing
 * the same disposable holder given at construction.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * On every received position, resets the shared [disposable] of [handler] and updates it.
 */
internal class ProcessAircraftApiResetConsumer(
    private val disposable: Ref.ObjectRef<Disposable>,
    private val handler: InspectionOptionsHandlerImpl,
) : Consumer<PointWithOrientation> {

    /**
     * The position value is unused, and only its arrival triggers the call.
     */
    override fun accept(it: PointWithOrientation) =
        InspectionOptionsHandlerImpl.`startObservingDroneReadyFlow$resetDisposableAndUpdate`(disposable, handler)
}
