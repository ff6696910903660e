/*
 * Defines a bus keyed by event class: posted events reach subscribers of matching types and,
 * unless posted without history, are kept as the last event per key for peeking or one-time
 * taking.
 */
package com.garderix.planner.services.eventbus

import androidx.annotation.StringRes
import io.reactivex.rxjava3.core.Flowable
import kotlin.reflect.KClass

interface DhEventBus {
    fun postEvent(event: Event)
    fun postMessageEvent(@StringRes message: Int)
    fun postEventWithoutHistory(event: Event)
    fun <T : Event, V : T> postEvent(parentClassAsKey: KClass<T>, event: V)
    fun clearHistory()
    fun <T : Event> getLastEvent(event: KClass<T>): T?
    fun <T : Event> takeLastEvent(key: KClass<T>): T?
    fun <T : Event> getEvents(type: KClass<T>): Flowable<T>
}
