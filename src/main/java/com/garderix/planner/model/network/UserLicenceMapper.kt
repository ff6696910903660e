/*
 * Chains a licence lookup into a permissions request made with the stored token. Both results are
 * merged by LicencePermissionsMapper, whose signature failure becomes an error of the returned
 * source.
 */
package com.garderix.planner.model.network

import com.garderix.planner.entities.LicenceData
import com.garderix.planner.model.network.response.LicenceResponse
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UserLicenceMapper(
    private val impl: NetworkManagerImpl,
    private val token: String
) : Function<LicenceResponse, SingleSource<LicenceData>> {

    override fun apply(lr: LicenceResponse): SingleSource<LicenceData> {
        return impl.retrofitService.getAppPermissions(token).map(LicencePermissionsMapper(lr))
    }
}
