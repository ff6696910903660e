/*
 * Holds one pluggable serializer function that each registration replaces; until one is
 * registered, toJson returns "{}".
 */
package com.garderix.core.common.utils

import kotlinx.serialization.Serializable

object JsonSerializationProvider {
    private var toJsonString: ((Serializable) -> String)? = null

    fun registerToJsonStringProvider(resolver: (Serializable) -> String) {
        toJsonString = resolver
    }

    fun toJson(obj: Serializable): String {
        return toJsonString?.invoke(obj) ?: "{}"
    }
}
