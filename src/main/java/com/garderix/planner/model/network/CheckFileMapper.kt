/*
 * Wraps the first element of a flight media list in a SingleValue and emits it once as a Single.
 */
package com.garderix.planner.model.network

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.model.network.response.AppFlightMedia
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object CheckFileMapper : Function<List<AppFlightMedia>, SingleSource<SingleValue<AppFlightMedia>>> {
    override fun apply(it: List<AppFlightMedia>): SingleSource<SingleValue<AppFlightMedia>> {
        // An empty list still succeeds, emitting SingleValue(null), because firstOrNull returns
        // null instead of throwing.
        return Single.create { emitter ->
            emitter.onSuccess(SingleValue(it.firstOrNull()))
        }
    }
}
