/*
 * Serializable value pairing an id string with a name string.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class AppTypeDescriptor(val id: String, val name: String)
