/*
 * Declares a Disposable value holder whose operator setters each return a SubjectWrapper so calls
 * can be chained, plus copy() to derive a further wrapper.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import io.reactivex.rxjava3.disposables.Disposable

interface SubjectWrapper<T : Any> : FlowableWrapper<T>, Disposable {
    fun map(mapper: (T) -> T): SubjectWrapper<T>
    fun filter(filter: (T?, T) -> Boolean): SubjectWrapper<T>
    fun distinctUntilChanged(): SubjectWrapper<T>
    fun doAfterNext(action: (T) -> Unit): SubjectWrapper<T>
    fun doFinally(action: () -> Unit): SubjectWrapper<T>
    fun copy(): SubjectWrapper<T>
}
