/*
 * Names the two launch control modes and gives each a display label.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchType {
    VIRTUAL_STICK,
    WAYPOINT,
    ;

    fun prettyName(): String {
        // The `when` has no else branch, so a new constant won't compile until it is given a
        // label.
        return when (this) {
            VIRTUAL_STICK -> "Virtual stick"
            WAYPOINT -> "Waypoint"
        }
    }
}
