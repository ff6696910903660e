package com.garderix.planner.model.network.request.sync

import com.google.gson.annotations.SerializedName

/**
 * Sync objects request body data class
 * @property syncObjects: list of sync objects
 * @property filterByOrganization: whether to filter by organization
 * @property fromDate: minimum date for update
 * @property toDate: maximum date for update
 */
data class SyncRequestBody(
    @SerializedName("syncObjects")
    val syncObjects: List<Map<String, Any?>>,
    @SerializedName("filterByOrganization")
    val filterByOrganization: Boolean,
    @SerializedName("fromDate")
    val fromDate: Long?,
    @SerializedName("toDate")
    val toDate: Long?,
)
