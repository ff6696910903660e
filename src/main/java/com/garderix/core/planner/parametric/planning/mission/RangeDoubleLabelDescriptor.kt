/*
 * Immutable descriptor pairing a range-double label type with a label template and roundPoints.
 */
package com.garderix.core.planner.parametric.planning.mission

import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType
import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx serialization and Java serialization.
 */
@Serializable
class RangeDoubleLabelDescriptor(
    val type: ParametricMissionParamRangeDoubleLabelType,
    val labelTemplate: String,
    val roundPoints: Int
) : java.io.Serializable
