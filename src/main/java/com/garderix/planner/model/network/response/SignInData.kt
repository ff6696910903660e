/*
 * Groups user details and preferences with a nullable app profiles string.
 */
package com.garderix.planner.model.network.response

import com.garderix.planner.entities.usersession.UserDetails

data class SignInData(
    val userDetails: UserDetails,
    val userPreferences: UserPreferences,
    val appProfilesString: String?,
)
