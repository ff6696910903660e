/*
 * Pairs a dependency type with a dependsOnId; as a plain class, its equality compares references,
 * not fields.
 */
package com.garderix.core.planner.parametric.planning.mission

import com.garderix.core.planner.parametric.params.ParametricMissionParamDependencyType
import kotlinx.serialization.Serializable

@Serializable
class DependencyDescriptor(
    val type: ParametricMissionParamDependencyType,
    val dependsOnId: String,
) : java.io.Serializable
