/*
 * Holds a licence and its type, with each field bound to the JSON key named in its annotation.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class LicenceResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("licenceType")
    val licenceType: LicenceTypeResponse,

    @SerializedName("organizationId")
    val organizationId: Int,

    @SerializedName("issueDate")
    val issueDate: Long,

    @SerializedName("expirationDate")
    val expirationDate: Long,

    @SerializedName("cancelledDate")
    val cancelledDate: Long?,

    @SerializedName("stripeSubscriptionId")
    val stripeSubscriptionId: String,

    @SerializedName("s")
    val s: String
) {
    /**
     * Joins id, organizationId, licence type id, issueDate and expirationDate with underscores, so
     * 7, 3, 2, 100, 200 gives "7_3_2_100_200"; cancelledDate is left out.
     */
    val licenceToSignString: String
        get() = "${this.id}_${this.organizationId}_${licenceType.id}_${this.issueDate}_${this.expirationDate}"
}
