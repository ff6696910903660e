/*
 * Pairs an item's string guid with a two-dimensional position.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.Point2d

data class TaskOrderItem(
    val guid: String,
    val position: Point2d
)
