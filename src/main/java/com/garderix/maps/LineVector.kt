/*
 * Segment between two 2D points, with value equality from the data class.
 */
package com.garderix.maps

import com.garderix.shared.entities.Point2d

data class LineVector(val point1: Point2d, val point2: Point2d)
