/*
 * Sign-in reply body holding the user's details and preferences, both declared non-null.
 */
package com.garderix.planner.model.network.response

import com.garderix.planner.entities.usersession.UserDetails
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson and kotlinx serialization annotations both apply here, and the property names equal the
 * serialized keys, so either library uses the same JSON keys.
 */
@Serializable
data class SignInResponse(
    @SerializedName("userDetails")
    val userDetails: UserDetails,
    @SerializedName("userPreferences")
    val userPreferences: UserPreferences,
)
