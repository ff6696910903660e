/*
 * LiveData-style Observer that forwards each onChanged value to a wrapped Kotlin function. It
 * exposes that function as its delegate for equality and hashing.
 */
package com.garderix.planner.screens.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter<T>(private val function: Function1<T, Unit>) :
    FunctionAdapter, Observer<T> {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so separate
     * wrappers of one function compare equal; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
