package com.garderix.planner.model.network.response

import kotlinx.serialization.Serializable

/**
 * The userPreferences object of the sign-in response. The app reads nothing from it, so no key
 * is decoded.
 */
@Serializable
class UserPreferences
