/*
 * Holds the list of permission strings that Gson reads from the permissions key.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class PermissionsResponse(
    @SerializedName("permissions")
    val permissions: List<String>
)
