/*
 * Carries a site revision's unmerged state: the deleted entity ids, plus the changed and full
 * state as JSON strings.
 */
package com.garderix.planner.entities.database

data class UnmergedSiteDto(
    val siteId: String,
    val siteName: String,
    val stateHolderGuid: String,
    val userId: Int,
    val orgId: Long,
    val siteRevisionId: String,

    val deletedEntityIds: List<String>,

    val changedEntitiesStateJson: String,
    val fullStateJson: String,
)
