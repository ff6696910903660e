/*
 * Holds a text resource id, a nullable next State, and an optional delay and callback that default
 * to null.
 */
package com.garderix.planner.entities.statebutton

data class StateButtonData(
    val textResId: Int,
    val nextState: State?,
    val previousStateDelayParam: PreviousStateDelayParam? = null,
    val action: (() -> Unit)? = null,
)
