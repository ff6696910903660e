/*
 * Builds the one RetrofitService that the app uses for its backend calls. A Dispatcher with ten
 * threads feeds an OkHttp client, and that client's application interceptors run in the order they
 * are added. Retrofit then decodes JSON with a lenient Gson and wraps each call in an RxJava 3
 * type. Body logging is added only for debuggable builds, and curl logging only when the setup
 * flag is on.
 */
package com.garderix.planner.model.network

import android.content.Context
import android.content.pm.ApplicationInfo

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.interceptor.CurlLoggingInterceptor
import com.garderix.planner.model.network.interceptor.HeaderInterceptor
import com.garderix.planner.model.network.interceptor.NoNetworkInterceptor
import com.garderix.planner.model.network.interceptor.UnauthorizedInterceptor
import com.garderix.planner.model.network.response.RestCallsInterceptor
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.google.gson.GsonBuilder

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Retrofit {

    companion object {
        fun makeRetrofitService(
            context: Context,
            eventBus: DhEventBus,
            stringProvider: StringProvider,
            appSetupManager: AppSetupManager,
            userDataManager: UserDataManager,
            navigationManager: NavigationManager,
            coreApi: dagger.Lazy<CoreApi>,
        ): RetrofitService {
            // The pool and both limits are all 10, so at most ten calls run at once, even when
            // every call goes to one host. Any further calls wait in the dispatcher's queue until
            // a running call finishes.
            val dispatcher = Dispatcher(Executors.newFixedThreadPool(10))
                .apply {
                    maxRequests = 10
                    maxRequestsPerHost = 10
                }

            val retrofitHttpClientBuilder = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .apply {
                    // Debuggable builds get body logging added first, so it wraps all later
                    // interceptors. It sees the request before they change it and the response
                    // after they have handled it.
                    if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        addInterceptor(LoggingInterceptor())
                }
                .addInterceptor(RestCallsInterceptor())
                .addInterceptor(HeaderInterceptor(context, coreApi))
                .addInterceptor(NoNetworkInterceptor(eventBus, stringProvider))
                .addInterceptor(UnauthorizedInterceptor(userDataManager, navigationManager))
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)

            // Added after the others, so it sees the request only once every earlier interceptor
            // has changed it.
            if (appSetupManager.isCurlLoggingEnabled)
                retrofitHttpClientBuilder.addInterceptor(CurlLoggingInterceptor())

            // Retrofit rejects a base URL that does not end with "/", so fullBaseUrl must end with
            // one. The lenient Gson accepts JSON that strict parsing would refuse.
            return retrofit2.Retrofit.Builder()
                .baseUrl(appSetupManager.fullBaseUrl)
                .addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create())
                )
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(retrofitHttpClientBuilder.build())
                .build()
                .create(RetrofitService::class.java)
        }
    }

    /**
     * Wraps HttpLoggingInterceptor at BODY level but skips it for binary uploads, which would
     * otherwise be read and printed in full.
     */
    private class LoggingInterceptor : Interceptor {
        private val loggingInterceptor: HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

        /**
         * Either branch goes on through the same chain, so the only difference is whether the call
         * is logged.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return if (isRequestContainsBinaryContent(request)) {
                // don't log requests with binary content
                chain.proceed(request)
            } else loggingInterceptor.intercept(chain)
        }

        /**
         * For example, "multipart/form-data; boundary=x" and "application/octet-stream" count as
         * binary, "application/json; charset=utf-8" does not, and a request with no body or no
         * content type gives false.
         */
        private fun isRequestContainsBinaryContent(request: Request): Boolean =
            request.body?.contentType()?.let { mediaType ->
                val type = mediaType.toString()
                type.contains("multipart") || type.contains("octet-stream")
            } ?: false
    }
}
