/*
 * Adds client identification headers to each request before it goes on: app version code and name,
 * package name, Android id, and a deviceSn header when a connected controller reports a serial.
 * CoreApi is resolved lazily on every call, so the serial comes from whichever controller is
 * connected at that moment.
 */
package com.garderix.planner.model.network.interceptor

import android.content.Context
import android.net.TrafficStats
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.utils.AndroidUtils
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(private val context: Context, private val coreApi: Lazy<CoreApi>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // tag this thread's traffic for network stats
        TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
        val rcDataApi = coreApi.get().connectedRcApi?.dataApi
        val droneSerialNumber = rcDataApi?.rcSerial

        val requestWithHeaders = chain.request().newBuilder()
            .addHeader("clientVersionCode", AndroidUtils.getAppVersionCode().toString())
            .addHeader("clientVersionName", AndroidUtils.getAppVersionName())
            .addHeader("appPackageName", AndroidUtils.getAppPackageName(context))
            .addHeader("deviceId", AndroidUtils.getAndroidId(context))
            .apply {
                // With no connected controller or no serial, the header is left out entirely
                // rather than sent empty.
                if (droneSerialNumber != null) {
                    addHeader("deviceSn", droneSerialNumber)
                }
            }

        return chain.proceed(requestWithHeaders.build())
    }
}
