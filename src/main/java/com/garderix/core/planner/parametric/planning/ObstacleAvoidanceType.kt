/*
 * Obstacle avoidance modes, each carrying an integer level from 0 for NONE up to 2 for REMOTE.
 */
package com.garderix.core.planner.parametric.planning

enum class ObstacleAvoidanceType(val level: Int) {
    NONE(0),
    LOCAL_OR_REMOTE(1),
    REMOTE(2)
}
