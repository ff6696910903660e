/*
 * Base for non-UI handlers that own Rx subscriptions, named groups of reusable subscriptions,
 * child handlers and forever-observers of LiveData, releasing all of them in one dispose call.
 * Posts to the event bus let subclasses show messages without a view reference.
 */
package com.garderix.planner.root

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.message.MessageResEvent
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class RootHandler(
    private val eventBus: DhEventBus
) {

    protected var disposables = CompositeDisposable()
    /**
     * Each LiveData is kept with its observer so dispose can remove exactly that pairing.
     */
    private val observers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()
    private val handlers = mutableListOf<RootHandler>()
    /**
     * Keys are group names such as the GROUP_ constants; each maps to one composite.
     */
    private val reusableDisposables = mutableMapOf<String, CompositeDisposable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Queued main-thread posts are removed before observers are detached, so an
     * observeWhileNotCleared post not yet run cannot register after dispose.
     */
    open fun dispose() {
        resetReusableDisposables()
        disposeHandlers()

        disposables.apply {
            dispose()
            clear()
        }
        disposables = CompositeDisposable()

        mainHandler.removeCallbacksAndMessages(null)
        observers.forEach {
            (it.first as LiveData<Any>).removeObserver(it.second as Observer<Any>)
        }
        observers.clear()
    }

    protected fun setHandlers(vararg handlers: RootHandler) {
        // Earlier children are disposed and dropped, so only the latest set stays owned.
        disposeHandlers()
        this.handlers.addAll(handlers.toList())
    }

    protected fun sendMessageToShow(message: String) {
        eventBus.postEvent(MessageEvent(message))
    }

    protected fun sendMessageToShow(message: Int) {
        eventBus.postEvent(MessageResEvent(message))
    }

    protected fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    @Synchronized
    protected fun addReusableDisposable(disposable: Disposable, group: String) {
        // Adding to an existing group appends to its composite; an unknown group gets a new one.
        val compositeDisposable = if (reusableDisposables.containsKey(group)) {
            reusableDisposables[group]
        } else {
            CompositeDisposable()
        }
        compositeDisposable!!.add(disposable)
        reusableDisposables[group] = compositeDisposable
    }

    protected fun resetReusableDisposables(group: String) {
        reusableDisposables[group]?.apply {
            dispose()
            clear()
            // Removing the entry means the next add to this group starts a fresh composite rather
            // than one already disposed.
            reusableDisposables.remove(group)
        }
    }

    protected fun <T> observeWhileNotCleared(liveData: LiveData<T>, observer: Observer<T>) {
        // Registration waits for the main looper, so the pair is tracked only after the post runs.
        mainHandler.post {
            liveData.observeForever(observer)
            observers.add(liveData to observer)
        }
    }

    protected fun resetReusableDisposables() {
        reusableDisposables.values.forEach {
            it.dispose()
            it.clear()
        }
        reusableDisposables.clear()
    }

    private fun disposeHandlers() {
        handlers.forEach { it.dispose() }
        handlers.clear()
    }

    companion object {
        const val GROUP_MISSION = "MISSION"
        const val GROUP_RC = "RC"
        const val GROUP_LTE = "LTE"
        const val GROUP_RTK = "RTK"
        const val GROUP_AIRCRAFT = "AIRCRAFT"
        const val GROUP_GIMBAL = "GIMBAL"
        const val GROUP_CAMERA = "CAMERA"
    }
}
