/*
 * Serializable holder for a list of app type names as plain strings.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserAppTypes(
    val types: List<String>
)
