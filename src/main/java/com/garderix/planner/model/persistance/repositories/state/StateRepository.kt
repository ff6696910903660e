/*
 * Contract for saving one State and reading it back asynchronously as Rx streams.
 */
package com.garderix.planner.model.persistance.repositories.state

import com.garderix.core.common.entities.state.State

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

interface StateRepository {
    fun saveState(state: State): Completable
    fun getState(): Maybe<State>
}
