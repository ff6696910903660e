/*
 * Names the two directions that can be selected along the Y axis.
 */
package com.garderix.planner.entities.manualwaypoints

enum class YAxisDirectionSelection {
    FORWARD,
    BACK
}
