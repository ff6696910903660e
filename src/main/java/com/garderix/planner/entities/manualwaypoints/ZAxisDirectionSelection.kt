/*
 * Names the two directions that can be selected along the Z axis.
 */
package com.garderix.planner.entities.manualwaypoints

enum class ZAxisDirectionSelection {
    UP,
    DOWN
}
