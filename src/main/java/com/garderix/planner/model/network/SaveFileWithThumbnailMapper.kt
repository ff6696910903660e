/*
 * Passes a flight media value through unchanged, wrapped in a one-shot Single, so it can serve
 * where a mapper must return a SingleSource.
 */
package com.garderix.planner.model.network

import com.garderix.planner.model.network.response.AppFlightMedia
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object SaveFileWithThumbnailMapper :
    Function<AppFlightMedia, SingleSource<AppFlightMedia>> {
    override fun apply(it: AppFlightMedia): SingleSource<AppFlightMedia> {
        return Single.create { emitter ->
            emitter.onSuccess(it)
        }
    }
}
