/*
 * Holds a current and previous value and pushes each accepted update through a PublishSubject
 * exposed as a shared Flowable on the io scheduler. Under one lock, onNext maps the value, filters
 * it against the current one, stores it, emits it and forwards it to copies. Each setter installs
 * one operator, replacing the last one, and disposing cascades to copies.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class SharedFlowable<T : Any> private constructor(
    var currentValue: T?,
) : SubjectWrapper<T> {
    /**
     * Guards the values and children across posting, copy and dispose.
     */
    private val lock = Object()
    @Volatile
    private var disposed = false
    private val subject = PublishSubject.create<T>()
    /**
     * Operators are read at each emission, so setting one after subscribing still affects later
     * values.
     */
    private var mapOperator: (T) -> T = { it }
    /**
     * Gets the held value (null if none) and the mapped candidate; the default accepts all.
     */
    private var filterOperator: (T?, T) -> Boolean = { prev, next -> true }
    private var doAfterNextOperator: (T) -> Unit = {}
    private var doFinallyOperator: () -> Unit = {}
    private val children = mutableListOf<SharedFlowable<T>>()

    constructor() : this(null)

    private var distinctEnabled = false
    /**
     * share() gives all subscribers one upstream; nothing is replayed, so late subscribers should
     * read value once subscribed. The subject is subscribed at once on the caller's thread (a
     * subscription made later on the io scheduler missed what was posted meanwhile).
     */
    override val flowable: Flowable<T> = subject.toFlowable(BackpressureStrategy.LATEST)
        .observeOn(Schedulers.io())
        .distinctUntilChanged { o, o2 -> if (distinctEnabled) o == o2 else false }
        .doAfterNext {
            doAfterNextOperator.invoke(it)
        }.doFinally {
            doFinallyOperator.invoke()
        }
        .share()

    override val value: T?
        get() = synchronized(lock) {
            currentValue
        }

    private var prevValue: T? = null

    override val previousValue: T?
        get() = synchronized(lock) {
            prevValue
        }

    private constructor(defaultValue: T?, previousValue: T?) : this(defaultValue) {
        this.prevValue = previousValue
    }

    override val requireValue: T
        get() = synchronized(lock) {
            currentValue!!
        }

    override fun getValueOrDefault(default: T): T {
        return value ?: default
    }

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

    /**
     * Until this is called the comparator returns false, so equal consecutive values all pass.
     */
    override fun distinctUntilChanged(): SubjectWrapper<T> {
        distinctEnabled = true
        return this
    }

    override fun copy(): SubjectWrapper<T> {
        synchronized(lock) {
            // The child starts with default operators; values reach it already mapped here, then
            // pass through its own map.
            val copy = SharedFlowable(this.currentValue, this.prevValue)
            children.add(copy)
            return copy
        }
    }

    /**
     * Stops later posting and forwarding; the subject is not completed, so subscribers stay
     * attached but get nothing more.
     */
    override fun dispose() {
        synchronized(lock) {
            disposed = true
            children.forEach { it.dispose() }
            children.clear()
        }
    }

    override fun isDisposed(): Boolean {
        return disposed
    }

    fun onNext(value: T) {
        synchronized(lock) {
            postValue(value)
        }
    }

    /**
     * Compares the raw value with the stored mapped one: with a doubling mapper and 4 held,
     * passing 2 still posts and maps to 4.
     */
    fun onNextIfChanged(value: T) {
        synchronized(lock) {
            if (currentValue != value) {
                postValue(value)
            }
        }
    }

    private fun postValue(value: T) {
        if (!disposed) {
            val newValue = mapOperator(value)
            // A rejected value changes nothing: stored values, subscribers and children are
            // untouched.
            if (filterOperator(this.currentValue, newValue)) {
                this.prevValue = currentValue
                this.currentValue = newValue
                subject.onNext(newValue)
                // forward to child copies, dropping the disposed ones
                val removeCandidates = mutableListOf<SharedFlowable<T>>()
                // Each child runs its own map and filter under its own lock while this lock is
                // still held.
                children.forEach {
                    if (it.isDisposed()) {
                        removeCandidates.add(it)
                    } else {
                        it.onNext(newValue)
                    }
                }
                children.removeAll(removeCandidates)
            }
        }
    }

}
