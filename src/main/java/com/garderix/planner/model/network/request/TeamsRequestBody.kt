/*
 * Wraps a single organization id, sent as the JSON field organizationId.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class TeamsRequestBody (
    @SerializedName("organizationId")
    val organizationId: Int
)
