/*
 * Names the two directions that can be selected along the X axis.
 */
package com.garderix.planner.entities.manualwaypoints

enum class XAxisDirectionSelection {
    LEFT,
    RIGHT
}
