/*
 * Pairs a delay in milliseconds with a nullable State; neither field has a default.
 */
package com.garderix.planner.entities.statebutton

data class PreviousStateDelayParam(
    val delayTimeMillis: Long,
    val previousStateOnSetup: State?,
)
