/*
 * Turns host lookup failures and timeouts into a synthetic 499 response from buildNoInternet
 * instead of letting them throw. A lookup failure also posts a one-time no-network message on the
 * event bus. The noNetworkPosted flag, guarded by this instance's lock, holds back repeat messages
 * until a request succeeds again.
 */
package com.garderix.planner.model.network.interceptor

import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

internal class NoNetworkInterceptor(
    val eventBus: DhEventBus,
    val stringProvider: StringProvider
) : Interceptor {

    private var noNetworkPosted: Boolean = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            val response = chain.proceed(request)
            synchronized(this) { noNetworkPosted = false }
            response
        } // thrown when there is no internet connection
        catch (e: UnknownHostException) {
            synchronized(this) {
                // No message is posted in the first 3000 ms after app start, and the flag then
                // stays false. For example, a failure at 2000 ms posts nothing, and another
                // failure at 3500 ms posts once.
                if (!noNetworkPosted && shouldPostFailedNoNetwork()) {
                    eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.no_network_title)))
                    noNetworkPosted = true
                }
            }
            buildNoInternet(request)
        } // thrown when the request times out
        catch (e: SocketTimeoutException) {
            // Timeouts yield the same 499 response but never post a message or touch the flag.
            buildNoInternet(request)
        }
    }

    private fun shouldPostFailedNoNetwork(): Boolean {
        return System.currentTimeMillis() - DHApplication.createTime >= 3000
    }

}
