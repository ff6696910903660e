package com.garderix.planner.model.network.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The part of the sign-in response that holds the user's app profiles, kept as raw JSON.
 */
@Serializable
data class ProfilesResponse(
    val userDetails: UserDetailsProfiles,
) {
    @Serializable
    data class UserDetailsProfiles(
        val appProfiles: JsonElement,
    )
}
