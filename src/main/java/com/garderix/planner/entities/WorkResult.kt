/*
 * Result of work: either a Success value or a Failure reason, never both.
 */
package com.garderix.planner.entities

sealed class WorkResult<out Success, out Failure> {
    data class Failure<Failure>(val reason: Failure): WorkResult<Nothing, Failure>()
    data class Success<Success>(val value: Success): WorkResult<Success, Nothing>()
}
