/*
 * Which location the user is picking: liftoff, landing, or both.
 */
package com.garderix.planner.entities

enum class SelectingLocationType {
    LIFTOFF,
    LANDING,
    LIFTOFF_AND_LANDING
}
