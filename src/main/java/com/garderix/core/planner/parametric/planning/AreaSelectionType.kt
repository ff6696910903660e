/*
 * Maps each AreaType to the AreaPart it uses, plus a flag for single selection.
 */
package com.garderix.core.planner.parametric.planning

import com.garderix.shared.entities.AreaType
import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx serialization and java.io.Serializable.
 */
@Serializable
data class AreaSelectionType(
    val types: Map<AreaType, AreaPart>,
    val isSingleSelection: Boolean,
) : java.io.Serializable
