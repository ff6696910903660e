package com.garderix.planner.utils

import com.garderix.planner.model.network.response.ServerErrorResponse
import kotlinx.serialization.json.Json
import retrofit2.HttpException

private val errorJson = Json { ignoreUnknownKeys = true }

/**
 * The message of the server's error body ({code, message, data}); the raw body text when it is not
 * in that shape, null when there is no body. Reading consumes the body, so it is read only once.
 */
val HttpException.httpErrorMessage: String?
    get() {
        val body = response()?.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: return null
        return try {
            errorJson.decodeFromString(ServerErrorResponse.serializer(), body).message
        } catch (e: Exception) {
            body
        }
    }
