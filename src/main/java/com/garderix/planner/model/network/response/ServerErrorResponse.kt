/*
 * Server error body decoded with kotlinx.serialization: numeric code, message and nullable data.
 */
package com.garderix.planner.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorResponse(
    val code: Int,
    val message: String,
    val data: String?
)
