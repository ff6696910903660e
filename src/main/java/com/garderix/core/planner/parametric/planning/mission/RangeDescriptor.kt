/*
 * Holds min, max and step floats, compared by value and serializable by kotlinx and Java.
 */
package com.garderix.core.planner.parametric.planning.mission

import kotlinx.serialization.Serializable

@Serializable
data class RangeDescriptor(
    val min: Float,
    val max: Float,
    val step: Float,
) : java.io.Serializable
