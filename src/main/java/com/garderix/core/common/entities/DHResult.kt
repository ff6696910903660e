/*
 * Success carries a value; Failure, typed Nothing, fits every result type.
 */
package com.garderix.core.common.entities

sealed class DHResult<out S> {
    data class Success<S>(val value: S) : DHResult<S>()
    data class Failure(val error: Throwable) : DHResult<Nothing>()
}
