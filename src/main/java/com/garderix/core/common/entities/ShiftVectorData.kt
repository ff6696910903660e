/*
 * Pairs a shift vector Point with its Long timeApplied value.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.geo.Point

data class ShiftVectorData (
    val vector: Point,
    val timeApplied: Long
)
