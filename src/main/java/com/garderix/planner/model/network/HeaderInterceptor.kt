/*
 * OkHttp interceptor that rebuilds each outgoing request with three added headers before passing
 * it on: app version code, package name and device Android ID.
 */
package com.garderix.planner.model.network

import android.content.Context

import com.garderix.planner.utils.AndroidUtils

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor (private val context: Context): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("clientVersionCode", AndroidUtils.getAppVersionCode().toString())
            .addHeader("appPackageName", AndroidUtils.getAppPackageName(context))
            .addHeader("androidId", AndroidUtils.getAndroidId(context))
            .build()
        // Proceeding with the rebuilt copy means later interceptors and the server see the added
        // headers.
        return chain.proceed(request)
    }

}
