/*
 * Logs each REST call that passes through this OkHttp interceptor as a single entry. The entry
 * holds the method and the URL without its query, then either the response code or the failure
 * message, then the elapsed milliseconds.
 */
package com.garderix.planner.model.network.response

import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

class RestCallsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val message = StringBuilder()
        // The query part is left out of the logged URL
        message.append("Rest call: ").append(request.method).append(", ")
            .append(request.url.newBuilder().query(null).build().toString())
        message.appendLine()
        val startTime = System.currentTimeMillis()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            message.append("Request failed: ").append(e.message)
            message.appendTimeAndLog(startTime)
            throw e
        }
        message.append("Response: ").append(response.code.toString()).append("; ")
        message.appendTimeAndLog(startTime)
        return response
    }

    private fun StringBuilder.appendTimeAndLog(startTime: Long) {
        // Elapsed wall-clock milliseconds: a start of 1000 and a current time of 1250 log "Time:
        // 250".
        val time = System.currentTimeMillis() - startTime
        this.append("Time: ").append(time)
        Logger.log(LogMessage.RestCall(this.toString()))
    }
}
