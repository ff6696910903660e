package com.garderix.planner.model.appsetup

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import kotlinx.serialization.Serializable

/**
 * Configuration profile of an app build: functionality, skins and mission types.
 */
@Serializable
data class AppProfile(
    /** App profile identifier */
    val name: String,

    /** Optional display name */
    val displayName: String?,

    /** Functionality enabled in this app */
    val enabledFunctionality: Set<AppFunctionality>,

    /** Catalog skins available for planning missions */
    val catalog: List<CatalogSkin>,

    /** Mission type configs keyed by mission type id */
    val missionTypes: Map<String, MissionTypeConfig>,

    /** Arbitrary key-value metadata */
    val metadata: Map<String, String>
)
