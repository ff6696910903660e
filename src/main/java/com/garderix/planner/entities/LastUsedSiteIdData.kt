/*
 * Serializable with kotlinx.serialization; stores a site id with userId and orgId.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class LastUsedSiteIdData(
    val siteId: String,
    val userId: Int,
    val orgId: Long
)
