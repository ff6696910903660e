/*
 * Gson-mapped response that holds the integer read from the syncFlags JSON field.
 */
package com.garderix.planner.model.network

import com.google.gson.annotations.SerializedName

data class SyncReadFlagsResponse(
    @SerializedName("syncFlags")
    val syncFlags: Int
)
