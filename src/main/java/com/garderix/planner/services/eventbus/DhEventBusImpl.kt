/*
 * One PublishSubject per subscribed class carries live events, while a separate map keeps the last
 * event per exact class. getEvents builds a type's stream on first request, and each post feeds
 * every stream whose class is the event's class or one of its supertypes. All methods lock the
 * instance, and nested calls such as postMessageEvent into postEvent re-enter that lock.
 */
package com.garderix.planner.services.eventbus

import android.content.Context
import com.garderix.planner.entities.eventbus.message.MessageEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class DhEventBusImpl @Inject constructor(@ApplicationContext private val context: Context) : DhEventBus {

    /**
     * Maps each subscribed class to its subject and the shared Flowable built on it; entries are
     * never removed.
     */
    private val events = createEventsMap()
    private val lastEvents = mutableMapOf<KClass<out Event>, Event>()

    @Synchronized
    override fun postEvent(event: Event) {
        lastEvents[event::class] = event
        postEventWithoutHistory(event)
    }

    @Synchronized
    override fun postMessageEvent(message: Int) {
        val messageStr = context.getString(message)
        postEvent(MessageEvent(messageStr))
    }

    @Synchronized
    override fun postEventWithoutHistory(event: Event) {
        // With streams for Parent and Child, posting a Child feeds both; a post made before any
        // getEvents for a type is not replayed to that type's stream.
        events.filterKeys { it.java.isAssignableFrom(event.javaClass) }.forEach {
            it.value.first.onNext(event)
        }
    }

    @Synchronized
    override fun <T : Event, V : T> postEvent(parentClassAsKey: KClass<T>, event: V) {
        // Storing under both keys lets getLastEvent(Parent::class) find a subclass event, which
        // plain postEvent stores only under the concrete class.
        lastEvents[parentClassAsKey] = event
        lastEvents[event::class] = event
        postEventWithoutHistory(event)
    }

    @Synchronized
    override fun clearHistory() {
        lastEvents.clear()
    }

    @Synchronized
    override fun <T : Event> getLastEvent(event: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return lastEvents[event] as? T
    }

    @Synchronized
    override fun <T : Event> takeLastEvent(key: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        val event = lastEvents[key] as? T
        lastEvents.remove(key)
        return event
    }

    @Synchronized
    override fun <T : Event> getEvents(type: KClass<T>): Flowable<T> {
        // A missing stream is built once and cached: LATEST drops items a slow subscriber hasn't
        // taken, delivery runs on io threads, and share() gives all subscribers one upstream
        // subscription.
        @Suppress("UNCHECKED_CAST")
        return events[type]?.second as Flowable<T>?
            ?: PublishSubject.create<Event>().let { subject ->
                subject
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter {
                        type.java.isAssignableFrom(it.javaClass)
                    }
                    .share()
                    .also {
                        events[type] = subject to it
                    } as Flowable<T>
            }
    }

    private fun createEventsMap() = mutableMapOf<KClass<out Event>, Pair<PublishSubject<Event>, Flowable<Event>>>()
}
