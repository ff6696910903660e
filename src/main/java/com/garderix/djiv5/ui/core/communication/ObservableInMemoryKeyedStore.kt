package com.garderix.djiv5.ui.core.communication

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap

/**
 * Values the widgets share among themselves (not SDK keys), held in memory. An observer of a key
 * gets its current value first, then each change.
 */
class ObservableInMemoryKeyedStore private constructor() {
    private val values = ConcurrentHashMap<UXKey, Any>()
    private val changes = PublishProcessor.create<Pair<UXKey, Any>>().toSerialized()

    fun setValue(key: UXKey, value: Any) {
        if (values.put(key, value) != value) changes.onNext(key to value)
    }

    fun getValue(key: UXKey): Any? = values[key]

    fun addObserver(key: UXKey): Flowable<Any> =
        changes.filter { it.first == key }.map { it.second }
            .mergeWith(Flowable.defer { values[key]?.let { Flowable.just(it) } ?: Flowable.empty() })
            .onBackpressureLatest()

    companion object {
        private val instance = ObservableInMemoryKeyedStore()

        @JvmStatic
        fun getInstance(): ObservableInMemoryKeyedStore = instance
    }
}
