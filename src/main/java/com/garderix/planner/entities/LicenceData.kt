/*
 * Carries licence details deserialised by Gson: each SerializedName gives the JSON key, so the id
 * key fills licenceId, and the licenceType and permissions values are parsed into their own types.
 */
package com.garderix.planner.entities

import com.garderix.core.planner.parametric.planning.MobileAppPermissions
import com.google.gson.annotations.SerializedName

data class LicenceData(
    @SerializedName("id")
    val licenceId: Int,
    @SerializedName("licenceType")
    val licenceType: LicenceType,
    @SerializedName("permissions")
    val permissions: List<MobileAppPermissions>,
    @SerializedName("validUntil")
    val validUntil: Long,
    @SerializedName("isTrial")
    val isTrial: Boolean,
    @SerializedName("signature")
    val signature: String
)
