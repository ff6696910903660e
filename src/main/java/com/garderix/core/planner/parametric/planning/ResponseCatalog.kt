/*
 * Bundles skins, groups and mission type configs; it implements Java Serializable but has no
 * kotlinx annotation.
 */
package com.garderix.core.planner.parametric.planning

data class ResponseCatalog(
    val skins: List<CatalogSkin>,

    val groups: List<CatalogGroup>,

    val missionTypes: List<MissionTypeConfig>
) : java.io.Serializable
