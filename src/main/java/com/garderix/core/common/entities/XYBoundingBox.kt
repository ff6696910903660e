package com.garderix.core.common.entities

/**
 * Axis-aligned box in the XY plane: left and right are the smallest and largest x, bottom and top
 * the smallest and largest y.
 */
data class XYBoundingBox(
    val left: Double,
    val bottom: Double,
    val right: Double,
    val top: Double,
)
