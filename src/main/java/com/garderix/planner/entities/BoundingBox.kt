/*
 * Bounding box given by two Double values, nw and se.
 */
package com.garderix.planner.entities

data class BoundingBox(val nw: Double, val se: Double)
