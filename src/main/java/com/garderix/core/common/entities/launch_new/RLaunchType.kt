/*
 * Names the two ways a launch can be flown: virtual stick or waypoint.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchType {
    VIRTUAL_STICK,
    WAYPOINT,
}
