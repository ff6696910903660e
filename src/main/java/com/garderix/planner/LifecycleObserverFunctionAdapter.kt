/*
 * Wraps a function as an Observer. Equality and hashCode follow the wrapped function, so any
 * Observer FunctionAdapter around that function compares equal.
 */
package com.garderix.planner

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverFunctionAdapter (
    private val function: (Any?) -> Unit
) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
