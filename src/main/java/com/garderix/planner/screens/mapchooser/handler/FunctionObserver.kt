/*
 * Adapts a function into a LiveData Observer whose equality and hash follow the wrapped function,
 * so two wrappers of one function instance match.
 */
package com.garderix.planner.screens.mapchooser.handler

import androidx.lifecycle.Observer

// Observers wrapping the same function are considered equal
private class FunctionObserver<T>(private val function: (T?) -> Unit): Observer<T> {
    override fun equals(other: Any?): Boolean = other is FunctionObserver<*> && function == other.function
    override fun hashCode(): Int = function.hashCode()
    override fun onChanged(value: T) {
        function(value)
    }
}
