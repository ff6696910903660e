/*
 * Prints each outgoing request as a curl-style command line to standard output, then passes the
 * request on unchanged. Values of authorization and cookie headers are masked, and a body appears
 * only as its byte count.
 */
package com.garderix.planner.model.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class CurlLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curlCommand = buildCurlCommand(request)
        println(curlCommand)
        return chain.proceed(request)
    }

    private fun buildCurlCommand(request: Request): String {
        val curl = StringBuilder("curl -X ${request.method} '${request.url}'")

        // Headers keep their order and repeats. Names matched case-insensitively by
        // isSensitiveHeader get a placeholder instead of their value.
        request.headers.forEach { header ->
            val value = if (isSensitiveHeader(header.first)) "██" else header.second
            curl.append(" -H '${header.first}: $value'")
        }

        request.body?.let { body ->
            val buffer = Buffer()
            // The body is copied into a scratch buffer only to learn its length, so its content
            // never reaches the log line.
            body.writeTo(buffer)
            curl.append(" --data '<${buffer.size}-byte body omitted>'")
        }

        return curl.toString()
    }

    private fun isSensitiveHeader(name: String): Boolean =
        name.equals("Authorization", ignoreCase = true) ||
            name.equals("Proxy-Authorization", ignoreCase = true) ||
            name.equals("Cookie", ignoreCase = true)
}
