/*
 * Read-only view of a held value: current, previous, default fallback, and a Flowable of updates.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import io.reactivex.rxjava3.core.Flowable

interface FlowableWrapper<out T> {
    val value: T?

    val previousValue: T?

    val requireValue: T

    fun getValueOrDefault(default: @UnsafeVariance T): T

    val flowable: Flowable<@UnsafeVariance T & Any>
}
