/*
 * Pairs a group name with its mission type names; it is serializable through both kotlinx and
 * Java.
 */
package com.garderix.core.planner.parametric.planning

import kotlinx.serialization.Serializable

@Serializable
data class CatalogGroup(
    val groupName: String,
    val missionTypes: List<String>
) : java.io.Serializable
