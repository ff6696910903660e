/*
 * Collects a data handler's Rx subscriptions and subject wrappers and releases them together,
 * leaving the handler reusable afterwards.
 */
package com.garderix.core.implementation.adapters

import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.ArrayList

abstract class RootSpiDataHandler {
    protected var disposables = CompositeDisposable()
    private val subjectWrappers: MutableList<SubjectWrapper<*>> = ArrayList()

    protected fun addSubjectWrapper(wrapper: SubjectWrapper<*>) {
        subjectWrappers.add(wrapper)
    }

    /**
     * A fresh CompositeDisposable is needed because a disposed one immediately disposes anything
     * added later; clearing the list keeps a second call from disposing the same wrappers twice.
     */
    fun dispose() {
        disposables.dispose()
        disposables.clear()
        disposables = CompositeDisposable()
        for (wrapper in subjectWrappers) {
            wrapper.dispose()
        }
        subjectWrappers.clear()
    }
}
