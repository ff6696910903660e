/*
 * Base for SPI-to-API adapters that tracks Rx subscriptions and subject wrappers and disposes them
 * together through the Disposable interface.
 */
package com.garderix.core.implementation.adapters

import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.ArrayList

abstract class RootSpiToApiAdapter : Disposable {
    /**
     * Never replaced, so after dispose() RxJava immediately disposes any subscription a subclass
     * adds to it.
     */
    protected val disposables = CompositeDisposable()
    private val subjectWrappers: MutableList<SubjectWrapper<*>> = ArrayList()

    protected fun addSubjectWrapper(wrapper: SubjectWrapper<*>) {
        subjectWrappers.add(wrapper)
    }

    override fun dispose() {
        disposables.dispose()
        for (wrapper in subjectWrappers) {
            wrapper.dispose()
        }
        subjectWrappers.clear()
    }
}
