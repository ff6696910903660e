/*
 * Builds LicenceData from two sources: the licence response given at construction and the
 * permissions response passed to apply. Unless AndroidUtils.isDebugVersion() is true, it first
 * checks the licence signature. It then adds extra permission names for some licence types and
 * keeps only the names that match a MobileAppPermissions constant.
 */
package com.garderix.planner.model.network

import com.garderix.core.planner.parametric.planning.MobileAppPermissions
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.LicenceType
import com.garderix.planner.model.network.response.LicenceResponse
import com.garderix.planner.model.network.response.PermissionsResponse
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AppCrypto
import io.reactivex.rxjava3.functions.Function

internal class LicencePermissionsMapper(private val lr: LicenceResponse) : Function<PermissionsResponse, LicenceData> {
    override fun apply(ld: PermissionsResponse): LicenceData {
        // A failed check throws here, and RxJava delivers that to subscribers as an error in place
        // of a LicenceData.
        if (!AndroidUtils.isDebugVersion() &&
            !AppCrypto.getInstance().verifyStringWithDHPublic(lr.licenceToSignString, lr.s)
        ) {
            throw RuntimeException("Licence not valid")
        }
        // The list is copied so the additions below leave the response's own list untouched.
        val permissions = ArrayList(ld.permissions)

        // Only ids 5 and 6 get these two names, and they still pass the valueOf filter below, so
        // each survives only if MobileAppPermissions declares it.
        if (lr.licenceType.id == 5 || lr.licenceType.id == 6) {
            permissions.add("ENTERPRISE_PLANS")
            permissions.add("FLY_ENTERPRISE_PAYLOADS")
        }

        return LicenceData(
            lr.id,
            LicenceType(
                lr.licenceType.id,
                lr.licenceType.name,
                lr.licenceType.description,
                lr.licenceType.periodId
            ),
            permissions.map {
                // A name with no matching constant makes valueOf throw; it is mapped to null and
                // dropped by filterNotNull, so unknown names shrink the list instead of failing
                // the mapping.
                try {
                    return@map MobileAppPermissions.valueOf(it)
                } catch (e: Exception) {
                    return@map null
                }
            }.filterNotNull(),
            lr.expirationDate,
            lr.licenceType.id == 1000,
            lr.s
        )
    }
}
