/*
 * Builds the synthetic 499 response that NoNetworkInterceptor returns when the network is
 * unreachable. JvmName fixes the class name that Java callers see.
 */
@file:JvmName("NoNetworkInterceptorKt")

package com.garderix.planner.model.network.interceptor

import com.garderix.planner.model.network.response.ServerErrorResponse
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal fun buildNoInternet(request: Request): Response {
    // One ServerErrorResponse supplies the status code, the message and the JSON body, so the
    // three always agree.
    val response = ServerErrorResponse(499, "No internet: ${request.url}", null)
    return Response.Builder()
        .protocol(Protocol.HTTP_1_1)
        .request(request)
        .code(response.code)
        .message(response.message)
        .body(Gson().toJson(response).toResponseBody("application/json".toMediaTypeOrNull()))
        .build()
}
