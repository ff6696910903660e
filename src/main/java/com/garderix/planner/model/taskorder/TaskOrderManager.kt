/*
 * Declares a component that recomputes the tower order on request and publishes it as a stream of
 * id lists.
 */
package com.garderix.planner.model.taskorder

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

interface TaskOrderManager {

    fun requestRecompute()

    val calculatedTowersOrder: FlowableWrapper<List<String>>
}
