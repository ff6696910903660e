/*
 * Pairs a State with the descriptor of the change behind it; each construction without a guid
 * calls generateGuid() afresh, while copy() keeps the existing guid.
 */
package com.garderix.planner.model.state

import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.entities.StateChangeDescriptor

data class StateHolder(
    val stateHolderGuid: String = generateGuid(),
    val state: State,
    val changeDescriptor: StateChangeDescriptor
)
