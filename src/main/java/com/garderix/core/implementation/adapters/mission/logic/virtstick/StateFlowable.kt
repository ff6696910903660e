/*
 * Keeps a current and previous value under one lock and publishes each accepted value through a
 * BehaviorSubject exposed as a replaying Flowable. onNext and onNextIfChanged lead into postValue,
 * which maps, filters, stores, emits and then forwards the value to each live copy made by copy().
 * The chainable setters only store operators: map and filter act on later posts, while the
 * distinct flag, doAfterNext and doFinally are read inside the Flowable as items pass. dispose
 * stops posts here and in every copy under it.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class StateFlowable<T : Any>(
    currentValue: T? = null,
) : SubjectWrapper<T> {
    private var isDisposed = false

    private var currentValue = currentValue

    private var prevValue: T? = null

    private val lock = Any()

    private val subject = BehaviorSubject.create<T>()

    private var mapOperator: (T) -> T = { it }

    /**
     * Gets the stored value, null before the first one, and the mapped new value; returning false
     * drops the post and leaves the stored values and copies untouched.
     */
    private var filterOperator: (T?, T) -> Boolean = { _, _ -> true }

    private var distinctUntilChanged: Boolean = false

    private var doAfterNextOperator: (T) -> Unit = { }

    private var doFinallyOperator = {}

    private val children = mutableListOf<StateFlowable<T>>()

    /**
     * Subscribers are served on the io scheduler, not on the thread that called onNext; replay(1)
     * hands the last item to a subscriber that joins while others are connected.
     */
    override val flowable: Flowable<T> = subject.toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .distinctUntilChanged { last, current ->
            if (distinctUntilChanged) {
                last == current
            } else {
                false
            }
        }
        .doAfterNext { doAfterNextOperator(it) }
        .doFinally { doFinallyOperator() }
        .replay(1)
        .refCount()

    init {
        currentValue?.let { subject.onNext(it) }
    }

    private constructor(currentValue: T?, prevValue: T?) : this(currentValue) {
        this.prevValue = prevValue
    }

    override fun dispose() {
        synchronized(lock) {
            isDisposed = true
            children.forEach {
                it.dispose()
            }
            children.clear()
        }
    }

    override fun isDisposed(): Boolean {
        return isDisposed
    }

    override val value: T?
        get() = synchronized(lock) {
            return currentValue
        }

    override val previousValue: T?
        get() = synchronized(lock) {
            return prevValue
        }

    override val requireValue: T
        get() = synchronized(lock) {
            return value!!
        }

    override fun getValueOrDefault(default: T): T = value ?: default

    override fun map(mapper: (T) -> T): SubjectWrapper<T> {
        this.mapOperator = mapper
        return this
    }

    override fun filter(filter: (T?, T) -> Boolean): SubjectWrapper<T> {
        this.filterOperator = filter
        return this
    }

    override fun doAfterNext(action: (T) -> Unit): SubjectWrapper<T> {
        this.doAfterNextOperator = action
        return this
    }

    override fun doFinally(action: () -> Unit): SubjectWrapper<T> {
        this.doFinallyOperator = action
        return this
    }

    override fun distinctUntilChanged(): SubjectWrapper<T> {
        this.distinctUntilChanged = true
        return this
    }

    /**
     * The copy starts with the same current and previous values but default operators, and only
     * gets values this instance has already mapped and accepted.
     */
    override fun copy(): SubjectWrapper<T> {
        val copy = StateFlowable(currentValue, prevValue)
        synchronized(lock) { children.add(copy) }
        return copy
    }

    fun onNext(value: T) {
        synchronized(lock) {
            postValue(value)
        }
    }

    /**
     * Compares the raw input to the stored, already mapped value: with map { it * 2 } and 4
     * stored, onNextIfChanged(4) is skipped while onNextIfChanged(2) stores 4 again.
     */
    fun onNextIfChanged(value: T) {
        synchronized(lock) {
            if (currentValue != value) {
                postValue(value)
            }
        }
    }

    private fun postValue(value: T) {
        if (isDisposed) {
            return
        }

        val mappedValue = mapOperator(value)

        if (filterOperator(currentValue, mappedValue)) {
            prevValue = currentValue
            currentValue = mappedValue
            subject.onNext(mappedValue)

            // Disposed copies are collected and removed after the loop, so the list is not changed
            // while it is being iterated.
            val disposedChildren = mutableListOf<StateFlowable<T>>()
            children.forEach {
                if (it.isDisposed) {
                    disposedChildren.add(it)
                } else {
                    it.postValue(mappedValue)
                }
            }
            children.removeAll(disposedChildren)
        }
    }
}
