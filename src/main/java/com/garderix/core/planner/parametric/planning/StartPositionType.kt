/*
 * Start position choices, ranging from none through launch point and liftoff to liftoff, landing
 * and building facade.
 */
package com.garderix.core.planner.parametric.planning

enum class StartPositionType {
    NOTHING,
    LAUNCH_POINT,
    LAUNCH_POINT_OR_LIFTOFF,
    LIFTOFF,
    LIFTOFF_AND_LANDING,
    LIFTOFF_LANDING_AND_BUILDING_FACADE
}
