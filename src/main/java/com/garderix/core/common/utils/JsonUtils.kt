package com.garderix.core.common.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Uses the default Json configuration.
 */
fun encodeToString(value: Any): String =
    Json.encodeToString(value)

/**
 * Reified T selects the deserializer at each call site.
 */
inline fun <reified T> decodeFromString(value: String): T =
    Json.decodeFromString(value)
