/*
 * Lists four mission states: pre-flight preparation, executing, paused and idle.
 */
package com.garderix.core.common.entities.mission

enum class SimplifiedState {
    PRE_FLIGHT_PREPARATION,
    EXECUTING,
    PAUSED,
    IDLE
}
