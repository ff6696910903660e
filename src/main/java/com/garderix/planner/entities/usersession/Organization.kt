/*
 * Describes an organization entry that both Gson and kotlinx.serialization can map, and each
 * SerializedName key equals its property name.
 */
package com.garderix.planner.entities.usersession

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * For kotlinx.serialization, authToken and companyName may be absent because they have defaults,
 * but status and userRoles must be present.
 */
@Serializable
data class Organization(
    @SerializedName("status")
    val status: TeamStatus,
    @SerializedName("organizationId")
    val organizationId: Long,
    @SerializedName("authToken")
    val authToken: String? = null,
    @SerializedName("companyName")
    val companyName: String = "",
    @SerializedName("userRoles")
    val userRoles: List<String>
)
