/*
 * Shared Json instance that tolerates unknown keys and leaves null properties out when encoding.
 */
package com.garderix.planner.utils

import kotlinx.serialization.json.Json

object JsonProvider {
    val instance: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
