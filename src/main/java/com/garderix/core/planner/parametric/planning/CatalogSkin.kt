/*
 * A named skin holding its catalog groups, serializable through both kotlinx and Java.
 */
package com.garderix.core.planner.parametric.planning

import kotlinx.serialization.Serializable

@Serializable
data class CatalogSkin(
    val name: String,
    val groups: List<CatalogGroup>
) : java.io.Serializable
