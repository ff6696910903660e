/*
 * Wraps a Kotlin function as a LiveData Observer, so each value passed to onChanged goes straight
 * to that function.
 */
package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when their function delegates are equal, and hashCode uses the
        // same delegate.
        return other is Observer<*> && other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: T) = function.invoke(value)
}
