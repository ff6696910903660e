package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * On an error of the connection state stream, resets the shared [disposable] of [handler] and updates it.
 */
internal class StartObservingDroneReadyFlowResetErrorConsumer(
    private val disposable: Ref.ObjectRef<Disposable>,
    private val handler: InspectionOptionsHandlerImpl,
) : Consumer<Throwable> {

    /**
     * Every Throwable is treated alike whatever its type: the error value is ignored and only
     * reset and update run.
     */
    override fun accept(it: Throwable) =
        InspectionOptionsHandlerImpl.`startObservingDroneReadyFlow$resetDisposableAndUpdate`(disposable, handler)
}
