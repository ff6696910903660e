/*
 * An RxJava error consumer that silently discards every Throwable passed to it.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric

import io.reactivex.rxjava3.functions.Consumer

internal object AddAssetAtDronePositionErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = Unit
}
