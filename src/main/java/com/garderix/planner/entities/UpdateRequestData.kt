/*
 * Groups a token, flavour, integer version and language into one update request value.
 */
package com.garderix.planner.entities

data class UpdateRequestData(
    val token: String,
    val flavour: String,
    val version: Int,
    val language: String,
)
