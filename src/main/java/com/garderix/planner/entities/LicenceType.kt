/*
 * Holds a licence type and maps its numeric id onto a paid feature level.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.PaidFeatureLicenceLevel

data class LicenceType(
    val id: Int,
    val name: String,
    val description: String?,
    val periodId: Int
) {
    fun toPaidFeatureLicenceLevel(): PaidFeatureLicenceLevel {
        // Ids 1 and 2 give STARTER, 3 and 4 PROFESSIONAL, 1000 TRIAL and 1001 LEGACY_BASIC; any
        // other id, such as 0 or 5, falls to ENTERPRISE.
        return when(id) {
            1 -> PaidFeatureLicenceLevel.STARTER
            2 -> PaidFeatureLicenceLevel.STARTER
            3 -> PaidFeatureLicenceLevel.PROFESSIONAL
            4 -> PaidFeatureLicenceLevel.PROFESSIONAL
            1000 -> PaidFeatureLicenceLevel.TRIAL
            1001 -> PaidFeatureLicenceLevel.LEGACY_BASIC
            else -> PaidFeatureLicenceLevel.ENTERPRISE
        }
    }
}
