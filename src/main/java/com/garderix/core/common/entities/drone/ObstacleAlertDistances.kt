/*
 * Holds two tiers of obstacle distances, warning and braking, each split by direction.
 */
package com.garderix.core.common.entities.drone

data class ObstacleAlertDistances(
    val warningHorizontal: Double,
    val warningUpward: Double,
    val warningDownward: Double,
    val brakingHorizontal: Double,
    val brakingUpward: Double,
    val brakingDownward: Double,
)
