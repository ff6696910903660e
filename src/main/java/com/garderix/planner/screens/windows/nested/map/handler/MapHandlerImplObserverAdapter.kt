/*
 * Adapts a one-argument function into a lifecycle Observer, calling it with every value passed to
 * onChanged; equals and hashCode go by that function, so two adapters around it count as one.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MapHandlerImplObserverAdapter(private val function: Function1<Any?, Unit>) :
    FunctionAdapter,
    Observer<Any?> {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can compare equal.
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            return this.functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
