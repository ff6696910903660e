/*
 * Mirrors every value into a volatile field, so callers can read the latest value synchronously or
 * subscribe to a Flowable of updates.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

// BehaviorSubject that also keeps the latest value in a volatile field for synchronous reads
class VolatileBehaviourSubject<T: Any>() {

    private val subject: BehaviorSubject<T> = BehaviorSubject.create()

    constructor(defaultValue: T): this() {
        currentValue = defaultValue
        subject.onNext(defaultValue)
    }

    /**
     * Without a default this stays null until the first onNext.
     */
    @Volatile private var currentValue: T? = null

    val value: T?
        get() = currentValue

    fun asFlowable(): Flowable<T> {
        return subject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun onNext(value: T) {
        // Set before emitting, so subscribers that read value during delivery see the new value.
        currentValue = value
        subject.onNext(value)
    }
}
