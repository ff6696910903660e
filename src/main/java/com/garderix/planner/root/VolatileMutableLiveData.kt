/*
 * Pairs a MutableLiveData with a synchronously updated copy of its latest value, so any thread can
 * read what was last posted before the main thread delivers it to observers.
 */
package com.garderix.planner.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Wraps LiveData usage to be threadsafe and with easy way to get current value.
 */
class VolatileMutableLiveData<T> {
    private val liveData: MutableLiveData<T>

    @Volatile
    private var currentValue: T? = null

    constructor() {
        this.liveData = MutableLiveData()
    }

    constructor(defaultValue: T) {
        this.currentValue = defaultValue
        this.liveData = MutableLiveData(defaultValue)
    }

    @get:Synchronized
    val value: T?
        get() = currentValue

    @Synchronized
    fun requireValue(): T = currentValue!!

    fun asLiveData(): LiveData<T> = liveData

    @Synchronized
    fun postValue(value: T) {
        currentValue = value
        // LiveData delivers later on the main thread, and several quick posts may reach observers
        // only as the last one, while currentValue is already updated.
        liveData.postValue(value)
    }

    @Synchronized
    fun postIfHasChanged(value: T) {
        // Compares with equals; after the no-argument constructor currentValue is null, so the
        // first non-null value is always posted.
        if (currentValue != value) {
            postValue(value)
        }
    }
}
