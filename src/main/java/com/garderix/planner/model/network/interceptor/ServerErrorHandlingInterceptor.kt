/*
 * Converts every non-2xx response into a thrown ServerErrorException that carries the server's
 * code and message. Successful responses pass on with their body fully read into memory. Error
 * bodies are decoded with kotlinx.serialization, which ignores extra keys. An empty or undecodable
 * body becomes code -1.
 */
package com.garderix.planner.model.network.interceptor

import com.garderix.planner.model.network.response.ServerErrorResponse
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ServerErrorHandlingInterceptor : Interceptor {
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val response = chain.proceed(chain.request())

        if (!response.isSuccessful) {
            // string() reads the body to its end, so it cannot be read again. Because the method
            // then throws, callers never see this response object.
            val errorBody = response.body!!.string()
            // parse the error into ServerErrorException, falling back to a generic
            // ServerErrorException when the body is empty or can't be parsed

            val exception = if (errorBody.isEmpty()) {
                ServerErrorException(-1, "Unknown server error")
            } else {
                try {
                    parseErrorResponse(errorBody).let { errorResponse ->
                        ServerErrorException(
                            code = errorResponse.code,
                            message = errorResponse.message
                        )
                    }
                } catch (e: Exception) {
                    // Failed to parse error response
                    ServerErrorException(-1, "Failed to parse error response")
                }
            }
            throw exception
        }

        // The whole body is buffered here, so downstream readers get a detached copy that keeps
        // the original content type. Large bodies are held entirely in memory.
        val newBody = response.body!!.bytes()
            .toResponseBody(response.body!!.contentType())
        return response.newBuilder()
            .body(newBody)
            .build()
    }

    private fun parseErrorResponse(errorBody: String): ServerErrorResponse {
        return json.decodeFromString(ServerErrorResponse.serializer(), errorBody)
    }
}
