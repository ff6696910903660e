/*
 * Folds a list of results into one Completable, where a null value marks a success and a Throwable
 * a failure. The Completable completes if at least one entry succeeded.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.SingleValue

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.functions.Function

internal object ObstacleAvoidanceResultMapper : Function<List<SingleValue<Throwable?>>, CompletableSource> {
    override fun apply(value: List<SingleValue<Throwable?>>): CompletableSource {
        // Whenever any entry succeeded, the errors from the other entries are discarded.
        return if (value.isNotEmpty() && value.any { it.value == null }) {
            Completable.complete()
        } else {
            return Completable.error(CompositeException(value.mapNotNull { it.value }))
        }
    }
}
