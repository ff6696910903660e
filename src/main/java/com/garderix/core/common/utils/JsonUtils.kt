/*
 * Thin wrappers over the default kotlinx Json instance; encoding resolves the serializer from the
 * value's runtime class, and decoding resolves it from the reified type argument.
 */
package com.garderix.core.common.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

fun encodeToString(value: Any): String =
    Json.encodeToString(Json.serializersModule.serializer(value::class.java), value)

inline fun <reified T> decodeFromString(value: String): T =
    Json.decodeFromString(value)
