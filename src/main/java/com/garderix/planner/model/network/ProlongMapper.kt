/*
 * Adapts a raw Retrofit response to SignInData by delegating all parsing to the NetworkManagerImpl
 * given at construction.
 */
package com.garderix.planner.model.network

import com.garderix.planner.model.network.response.SignInData
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

internal class ProlongMapper(private val impl: NetworkManagerImpl) : Function<Response<ResponseBody>, SignInData> {
    override fun apply(response: Response<ResponseBody>): SignInData {
        return impl.parseSignInData(response)
    }
}
