/*
 * Event describing one state transition: the state before it, the state after it, and the set of
 * change kinds involved.
 */
package com.garderix.planner.entities.eventbus.state

import com.garderix.core.common.entities.state.RState
import com.garderix.planner.model.state.RStateChangeType
import com.garderix.planner.services.eventbus.Event

data class StateChanged(
    val changeType: Set<RStateChangeType>,
    val fromState: RState,
    val toState: RState,
) : Event()
