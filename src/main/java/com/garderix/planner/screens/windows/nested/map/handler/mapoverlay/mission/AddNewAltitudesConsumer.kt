/*
 * Appends every list of altitudes it receives to the shared mutable list given at construction, in
 * arrival order.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import io.reactivex.rxjava3.functions.Consumer

private class AddNewAltitudesConsumer(private val newAltitudes: MutableList<Double>) :
    Consumer<List<Double>> {
    override fun accept(it: List<Double>) {
        newAltitudes.addAll(it)
    }
}
