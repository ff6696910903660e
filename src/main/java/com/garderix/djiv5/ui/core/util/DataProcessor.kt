package com.garderix.djiv5.ui.core.util

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** A value that always has one (seeded at creation) and that can be observed. */
class DataProcessor<T : Any> private constructor(defaultValue: T) {
    private val processor = BehaviorProcessor.createDefault(defaultValue)

    val value: T
        get() = processor.value!!

    fun onNext(value: T) {
        processor.onNext(value)
    }

    fun toFlowable(): Flowable<T> = processor.onBackpressureLatest()

    companion object {
        @JvmStatic
        fun <T : Any> create(defaultValue: T): DataProcessor<T> = DataProcessor(defaultValue)
    }
}
