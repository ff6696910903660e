/*
 * Returns each Boolean unchanged, so a filter using it keeps only true values.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import io.reactivex.rxjava3.functions.Predicate

internal object ObstacleAvoidanceEnabledPredicate : Predicate<Boolean> {
    override fun test(result: Boolean): Boolean = result
}
