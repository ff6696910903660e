/*
 * Reads the syncFlags key as one Int holding every sync flag together.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class SyncReadFlagsResponse(
    @SerializedName("syncFlags")
    val syncFlags: Int,
)
